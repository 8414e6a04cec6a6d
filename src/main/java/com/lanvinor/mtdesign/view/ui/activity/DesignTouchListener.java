/*
 * Passes every touch to designWidget.onTouch and returns its result, or reports the touch as not
 * consumed when no design widget is set.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class DesignTouchListener implements View.OnTouchListener
{
    final DesignActivity activity;

    DesignTouchListener(DesignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return this.activity.designWidget != null ? this.activity.designWidget.onTouch(view, event) : false;
    }
}
