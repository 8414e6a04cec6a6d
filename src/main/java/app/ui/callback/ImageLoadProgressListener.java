/*
 * Shows a progress bar while Universal Image Loader loads an image into a view, and hides it when
 * loading completes, fails or is cancelled. The bar is looked up by the processBar id inside the
 * image view's parent, so the layout must put it in that same parent.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvinor.mtdesign.R;

/**
 * 
 * ClassName: ImageLoadProgressListener <br/>
 * Function: 控制图片加载进度条<br/>
 *
 */
public class ImageLoadProgressListener extends SimpleImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		setProgressVisible(view, true);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		setProgressVisible(view, false);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		setProgressVisible(view, false);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		setProgressVisible(view, false);
	}

	private void setProgressVisible(View view, boolean visible) {
		// Skips calls with no view attached.
		if (view != null) {
			View parent = (View) view.getParent();
			if (parent != null) {
				View progressBar = parent.findViewById(R.id.processBar);
				if (progressBar != null) {
					// GONE rather than INVISIBLE, so the hidden bar takes up no layout space.
					progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
}
