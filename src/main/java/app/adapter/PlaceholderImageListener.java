package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Every path except a completed load clears the target. A recycled view therefore never keeps the
 * previous row's image while loading, after a failure or after a cancel. UIL hands over null once
 * the view it held weakly is gone; then there is nothing to set.
 */
class PlaceholderImageListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String s, View target) {
        if (target instanceof ImageView) ((ImageView) target).setImageDrawable(null);
    }

    @Override
    public void onLoadingFailed(String s, View target, FailReason failReason) {
        if (target instanceof ImageView) ((ImageView) target).setImageDrawable(null);
    }

    @Override
    public void onLoadingComplete(String s, View target, Bitmap bitmap) {
        if (target instanceof ImageView) ((ImageView) target).setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View imageAware) {
        if (imageAware instanceof ImageView) ((ImageView) imageAware).setImageDrawable(null);
    }
}
