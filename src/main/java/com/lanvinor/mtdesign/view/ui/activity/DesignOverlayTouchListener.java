/*
 * Forwards touches on a region overlay to designWidget.handleMove only while the overlay is shown,
 * a widget exists and tab 2 is not active. In every other case the touch is reported as not
 * consumed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lanvinor.mtdesign.view.widget.design.StyleRegionView;

class DesignOverlayTouchListener implements View.OnTouchListener
{
    final DesignActivity activity;
    final StyleRegionView overlay;

    DesignOverlayTouchListener(DesignActivity activity, StyleRegionView overlay)
    {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return this.overlay.isShown() && this.activity.designWidget != null && this.activity.tabIndex != 2 ? this.activity.designWidget.handleMove(event) : false;
    }
}
