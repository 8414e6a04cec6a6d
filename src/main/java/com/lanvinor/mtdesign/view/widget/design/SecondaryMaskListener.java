/*
 * Turns a finished image load into a BitmapDrawable built with the holder's resources and sets it
 * on the holder's maskLayout. A null bitmap or a missing layout is skipped, and failed or
 * cancelled loads change nothing.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SecondaryMaskListener extends SimpleImageLoadingListener {
    final TSDesignPlanFrameLayoutHolder holder;

    SecondaryMaskListener(TSDesignPlanFrameLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && holder.maskLayout != null) {
            holder.maskLayout.setMaskHolder(new BitmapDrawable(holder.getResources(), loadedImage));
        }
    }
}
