package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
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
	public void onLoadingStarted(String imageUri, ImageAware imageAware) {
		setProgressVisible(imageAware, true);
	}

	@Override
	public void onLoadingComplete(String imageUri, ImageAware imageAware, Bitmap loadedImage) {
		setProgressVisible(imageAware, false);
	}

	/**
	 * The progress bar is looked up among the siblings of the image view, by the id processBar in
	 * the same parent.
	 */
	private void setProgressVisible(ImageAware aware, boolean visible) {
		// Skips views that have already been collected, and aware objects with no view attached.
		if (!aware.isCollected() && aware.getWrappedView() != null) {
			View parent = (View) aware.getWrappedView().getParent();
			if (parent != null) {
				View progressBar = parent.findViewById(R.id.processBar);
				if (progressBar != null) {
					progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
}
