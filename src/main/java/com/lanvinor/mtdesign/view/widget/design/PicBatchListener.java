package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * One instance is shared by a batch of mask loads. The ungrouped photos are filled once the
 * owner's loadedCount reaches size.
 */
class PicBatchListener extends SimpleImageLoadingListener {
    final StyleRegionView owner;
    final int size;
    final ArrayList ungroupedPhotos;

    PicBatchListener(StyleRegionView owner, int size, ArrayList ungroupedPhotos) {
        super();
        this.owner = owner;
        this.size = size;
        this.ungroupedPhotos = ungroupedPhotos;
    }

    public void onLoadingCancelled(String imageUri, View view) {
        this.owner.activity.dismissLoading();
        onLoadingComplete(imageUri, view, null);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Every slot counts as loaded, so a slot without a usable mask doesn't stall the batch. Only
        // a non-null bitmap is applied.
        if (!TextUtils.isEmpty(imageUri) && loadedImage != null) {
            MatrixImageView imgView = (MatrixImageView) view;
            imgView.setMaskBitmap(loadedImage);
        }
        ++this.owner.loadedCount;

        // Only the load that brings the count exactly to size fills the photos. The counter is
        // held on the owner and is not reset here.
        if (this.owner.loadedCount == this.size) {
            this.owner.activity.dismissLoading();
            this.owner.fillPhotos(this.ungroupedPhotos);
        }
    }

    /**
     * A failure hides the dialog and still counts toward size, so the batch can complete.
     */
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.owner.activity.dismissLoading();
        onLoadingComplete(imageUri, view, null);
    }
}
