/*
 * Loader callback used by updateRegion: after the region's views are resized and cleared, the
 * newly loaded bitmap becomes maskedContainer's mask.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 遮罩刷新监听
 */
class MaskHolderRefreshListener extends SimpleImageLoadingListener {

    final StyleRegionView owner;

    MaskHolderRefreshListener(StyleRegionView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View aware, Bitmap loadedImage) {
        // If there is no bitmap, or destroy has already cleared the container, the mask stays
        // empty.
        if (loadedImage != null && owner.maskedContainer != null) {
            owner.maskedContainer.setMaskHolder(new BitmapDrawable(owner.getResources(), loadedImage));
        }
    }
}
