/*
 * On a double tap, opens DesignTouchImageViewActivity with the tapped view, the image list and the
 * start index captured at construction.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class DesignDescDoubleTapListener2 extends GestureDetector.SimpleOnGestureListener {
    final DesignDescActivity activity;
    final View view;
    final ArrayList images;
    final int index;

    DesignDescDoubleTapListener2(DesignDescActivity activity, View view, ArrayList images, int index) {
        this.activity = activity;
        this.view = view;
        this.images = images;
        this.index = index;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent e) {
        DesignTouchImageViewActivity.start(this.activity, this.view, this.images, this.index);
        // The default SimpleOnGestureListener.onDoubleTap returns false, so the event is reported
        // as not consumed.
        return super.onDoubleTap(e);
    }
}
