package app.adapter;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Every path except a completed load clears the target. A recycled view therefore never keeps the
 * previous row's image while loading, after a failure or after a cancel.
 */
class PlaceholderImageListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String s, ImageAware target) {
        target.setImageDrawable(null);
    }

    @Override
    public void onLoadingFailed(String s, ImageAware target, FailReason failReason) {
        target.setImageDrawable(null);
    }

    @Override
    public void onLoadingComplete(String s, ImageAware target, Bitmap bitmap) {
        target.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, ImageAware imageAware) {
        imageAware.setImageDrawable(null);
    }
}
