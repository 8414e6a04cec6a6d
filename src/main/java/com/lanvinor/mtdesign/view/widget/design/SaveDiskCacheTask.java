/*
 * Stores a rendered snapshot in the image loader's disk cache, keyed by the current source's
 * FileUrl, off the UI thread. The bitmap is first rescaled by Margin over marginScale and then
 * PNG-encoded. On success the bytes and URL go to a PrintSaveRunnable on the UI thread. On failure
 * the cache entry is dropped and requests tagged with the upload URL are cancelled. The owning
 * layout's views are removed when the task finishes, whatever the outcome.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import constant.AppConfig;
import app.util.FileUtils;

class SaveDiskCacheTask extends AsyncTask<Object, Void, Boolean> {
    Bitmap bitmap;
    final SnapshotRunnable parent;

    SaveDiskCacheTask(SnapshotRunnable consumer, Bitmap src) {
        super();
        this.parent = consumer;
        this.bitmap = src;
    }

    protected Boolean doInBackground(final Object[] params) {
        return saveToDiskCache(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaveFinished(result);
    }

    protected Boolean saveToDiskCache(final Object... params) {
        boolean success = false;
        
        float scale = parent.layout.skuRegion.Margin / parent.layout.marginScale;
        // A scale of 1 keeps the bitmap as it is; any other scale makes a scaled copy, which
        // replaces the bitmap, and the unscaled one is recycled.
        if (scale != 1) {
	        Matrix matrix = new Matrix();
	        matrix.setScale(scale, scale);
	        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			bitmap.recycle();
			bitmap = bmp;
        }
        
        if (bitmap == null) {
        	return false;
        }
        
        // Keyed by the FileUrl of the source at currentIndex, so later loads of that URL read this
        // image.
        final String resultUrl = parent.layout.userExt.Source.get(parent.layout.currentIndex).FileUrl;
        
        byte[] data = null;
        if (bitmap != null) {
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 98, bos);
                data = bos.toByteArray();
                success = ImageLoader.getInstance().getDiskCache().save(resultUrl, new ByteArrayInputStream(data), null);
                bitmap.recycle();
            } catch (Exception e) {
                success = false;
            } finally {
                FileUtils.closeQuietly(bos);
            }
        }

        parent.layout.activity.dismissLoading();
        
        if (!success) {
            // Drops any partial entry so the URL isn't served from a failed save.
            DiskCacheUtils.removeFromCache(resultUrl, ImageLoader.getInstance().getDiskCache());
            parent.layout.httpClient.cancelRequestsByTAG(AppConfig.uploadUrl, true);
            return false;
        } else {
        	if (null != data) {
            	parent.layout.activity.runOnUiThread(new PrintSaveRunnable(this, resultUrl, data));
            }
        }
        
        return false;
    }

    protected void onSaveFinished(final Boolean success) {
    	// Runs on the UI thread after every save, successful or not.
    	parent.layout.removeAllViews();
    }

}
