/*
 * Runs DesignConfig.processBitmap on the given bitmap off the UI thread, using the owner's region
 * PosType, then shows the result in the target MatrixImageView and hides the host activity's
 * loading dialog.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import imaging.DesignConfig;

class BitmapProcessTask extends AsyncTask<Object, Void, Bitmap> {

    final Bitmap bitmap;
    final StyleRegionView.PhotoLoadingListener host;
    final MatrixImageView target;

    BitmapProcessTask(final StyleRegionView.PhotoLoadingListener host, final Bitmap bitmap, final MatrixImageView view) {
        super();
        this.host = host;
        this.bitmap = bitmap;
        this.target = view;
    }

    protected Bitmap doInBackground(final Object[] params) {
        return decodeBitmap(params);
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        applyBitmap(bitmap);
    }

    protected Bitmap decodeBitmap(final Object... params) {
        return DesignConfig.getInstance().processBitmap(host.owner.skuRegion.PosType, this.bitmap);
    }

    protected void applyBitmap(final Bitmap bitmap) {
    	// A distinct result replaces the original, which is recycled because it is no longer
    	// shown; a null or same-object result keeps the original, which must not be recycled.
    	if (null != bitmap && bitmap != this.bitmap) {
            this.target.setImageBitmap(bitmap);
            this.bitmap.recycle();
        } else {
            this.target.setImageBitmap(this.bitmap);
        }

        if (host.owner.activity != null) {
            host.owner.activity.dismissLoading();
        }
    }
}
