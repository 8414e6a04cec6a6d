package app.adapter;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Clears the target view on start, failure and cancel, so a reused view shows nothing until its
 * own bitmap arrives. The bitmap is set only on completion.
 */
class DesignerImageListener implements ImageLoadingListener {
    final DesignerListAdapter adapter;

    DesignerImageListener(DesignerListAdapter a) {
        adapter = a;
    }
    @Override
    public void onLoadingStarted(String imageUri, ImageAware imageAware) {
        imageAware.setImageDrawable(null);
    }

    @Override
    public void onLoadingFailed(String imageUri, ImageAware imageAware,
            FailReason failReason) {
        imageAware.setImageDrawable(null);
    }

    @Override
    public void onLoadingComplete(String imageUri, ImageAware imageAware,
            Bitmap loadedImage) {
        imageAware.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, ImageAware imageAware) {
        imageAware.setImageDrawable(null);
    }
}
