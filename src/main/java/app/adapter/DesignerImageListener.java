package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Clears the target view on start, failure and cancel, so a reused view shows nothing until its
 * own bitmap arrives. The bitmap is set only on completion. UIL hands over null once the view it
 * held weakly is gone; then there is nothing to set.
 */
class DesignerImageListener implements ImageLoadingListener {
    final DesignerListAdapter adapter;

    DesignerImageListener(DesignerListAdapter a) {
        adapter = a;
    }
    @Override
    public void onLoadingStarted(String imageUri, View imageAware) {
        if (imageAware instanceof ImageView) ((ImageView) imageAware).setImageDrawable(null);
    }

    @Override
    public void onLoadingFailed(String imageUri, View imageAware,
            FailReason failReason) {
        if (imageAware instanceof ImageView) ((ImageView) imageAware).setImageDrawable(null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageAware,
            Bitmap loadedImage) {
        if (imageAware instanceof ImageView) ((ImageView) imageAware).setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View imageAware) {
        if (imageAware instanceof ImageView) ((ImageView) imageAware).setImageDrawable(null);
    }
}
