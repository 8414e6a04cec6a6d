package com.lanvinor.mtdesign.view.widget.design;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds the plan's touches to its gesture detector. Every event is taken, so the detector also
 * sees the up and second down that make a double tap; a pager around the plan can still take a
 * sideways swipe by intercepting.
 */
class GestureTouchListener implements View.OnTouchListener {
    final TSDesignPlanFrameLayout layout;
    final GestureDetectorCompat gestureDetector;

    GestureTouchListener(TSDesignPlanFrameLayout layout, GestureDetectorCompat gestureDetector) {
        this.layout = layout;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
