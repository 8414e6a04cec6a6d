/*
 * Gesture callback attached to each plan page built by DesignDescLayoutListener. A double tap
 * opens DesignTouchImageViewActivity with that page's view, the shared list of works image URLs
 * and the page's index.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class DesignDescDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
    final DesignDescLayoutListener layoutListener;
    final View view;
    final ArrayList urls;
    final int index;

    DesignDescDoubleTapListener(DesignDescLayoutListener layoutListener, View view, ArrayList urls, int index)
    {
        this.layoutListener = layoutListener;
        this.view = view;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        DesignTouchImageViewActivity.start(this.layoutListener.activity, this.view, this.urls, this.index);
        // Returns the superclass result, which reports the double tap as not consumed.
        return super.onDoubleTap(event);
    }
}
