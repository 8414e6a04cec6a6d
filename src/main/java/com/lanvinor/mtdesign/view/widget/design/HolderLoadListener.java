package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Ties the holder's loading indicator to one image load. It is shown on start and hidden on both
 * success and failure.
 */
class HolderLoadListener extends SimpleImageLoadingListener {
    final TSDesignPlanFrameLayoutHolder holder;

    HolderLoadListener(TSDesignPlanFrameLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, ImageAware view) {
        holder.showLoading();
    }

    @Override
    public void onLoadingComplete(String imageUri, ImageAware view, Bitmap loadedImage) {
        holder.hideLoading();
    }

    @Override
    public void onLoadingFailed(String imageUri, ImageAware view, FailReason failReason) {
        holder.hideLoading();
    }
}
