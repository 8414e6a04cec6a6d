/*
 * Closes the image viewer on a single tap anywhere on the photo view by calling onBackPressed on
 * DesignTouchImageViewActivity; the tap coordinates are ignored.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class TouchImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final DesignTouchImageViewActivity activity;

    TouchImageTapListener(DesignTouchImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View arg0, float arg1, float arg2) {
        activity.onBackPressed();
    }
}
