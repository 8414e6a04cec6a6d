package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Ties the holder's loading indicator to one image load. It is shown on start and hidden on
 * success, failure and cancel.
 */
class HolderLoadListener extends SimpleImageLoadingListener {
    final TSDesignPlanFrameLayoutHolder holder;

    HolderLoadListener(TSDesignPlanFrameLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.showLoading();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.hideLoading();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.hideLoading();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        holder.hideLoading();
    }
}
