package com.lanvinor.mtdesign.view.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The banner's displayer draws nothing, so the loaded image is put into its page here.
 */
class BannerImageLoadingListener extends SimpleImageLoadingListener {
	final BannerFrameLayout banner;

	BannerImageLoadingListener(BannerFrameLayout banner) {
		this.banner = banner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view instanceof ImageView && loadedImage != null) {
			((ImageView) view).setImageBitmap(loadedImage);
		}
	}
}
