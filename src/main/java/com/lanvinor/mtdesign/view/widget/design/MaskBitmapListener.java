/*
 * Image-loader callback that installs a loaded bitmap as the mask of one MatrixImageView.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;

import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MaskBitmapListener extends SimpleImageLoadingListener {
    final MatrixImageView matrixImageView;
    final StyleRegionView.PhotoLoadingListener host;

    MaskBitmapListener(StyleRegionView.PhotoLoadingListener host, MatrixImageView matrixView) {
        super();
        this.host = host;
        this.matrixImageView = matrixView;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the current mask in place; failed and cancelled loads fall through
        // to the empty defaults of SimpleImageLoadingListener.
        if (loadedImage != null) {
            this.matrixImageView.setMaskBitmap(loadedImage);
        }
    }
}
