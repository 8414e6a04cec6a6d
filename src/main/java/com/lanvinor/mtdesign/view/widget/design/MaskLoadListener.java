/*
 * Turns a finished image load into a BitmapDrawable built with the layout's resources and sets it
 * on the layout's maskLayer. A null bitmap or a missing layer is skipped, and failed or cancelled
 * loads change nothing.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MaskLoadListener extends SimpleImageLoadingListener {
    final TSDesignPlanFrameLayout layout;

    MaskLoadListener(TSDesignPlanFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && layout.maskLayer != null) {
            layout.maskLayer.setMaskHolder(new BitmapDrawable(layout.getResources(), loadedImage));
        }
    }
}
