package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Every path except a completed load clears the target. A recycled view therefore never keeps the
 * previous row's image while loading, after a failure or after a cancel.
 */
class PlaceholderImageListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String s, View target) {
        ((ImageView) target).setImageDrawable(null);
    }

    @Override
    public void onLoadingFailed(String s, View target, FailReason failReason) {
        ((ImageView) target).setImageDrawable(null);
    }

    @Override
    public void onLoadingComplete(String s, View target, Bitmap bitmap) {
        ((ImageView) target).setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View imageAware) {
        ((ImageView) imageAware).setImageDrawable(null);
    }
}
