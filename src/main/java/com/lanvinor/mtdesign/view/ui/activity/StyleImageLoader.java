/*
 * Preloads the images referenced by a list of GoodsStyle objects through the shared ImageLoader,
 * using the activity's image options and listener. For each style it requests the four direct
 * URLs, then each PicList mask and each MiniImgList image, skipping empty or null URLs and null
 * lists.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.http.model.GoodsStyle;
import com.lanvinor.mtdesign.http.model.StyleMiniImg;
import com.lanvinor.mtdesign.http.model.StylePic;

import java.util.ArrayList;

class StyleImageLoader implements Runnable {
	final ResourceMapActivity activity;
	final ArrayList styles;

	StyleImageLoader(ResourceMapActivity activity, ArrayList styles) {
		this.activity = activity;
		this.styles = styles;
	}

	@Override
	public void run() {
		// styles is a raw list, so each element is cast to GoodsStyle; an element of another type
		// would throw ClassCastException.
		for (int i = 0; i < styles.size(); i++) {
			GoodsStyle style = (GoodsStyle) styles.get(i);
			if (!TextUtils.isEmpty(style.OverlayOutUrl)) {
				// Each non-empty URL starts its own request, so a style with all four fields set
				// and two pic masks issues six loads before any mini images.
				ImageLoader.getInstance().loadImage(style.OverlayOutUrl, activity.imageOptions, activity.imageLoadingListener);
			}
			if (!TextUtils.isEmpty(style.ProductUrl)) {
				ImageLoader.getInstance().loadImage(style.ProductUrl, activity.imageOptions, activity.imageLoadingListener);
			}
			if (!TextUtils.isEmpty(style.ContourUrl)) {
				ImageLoader.getInstance().loadImage(style.ContourUrl, activity.imageOptions, activity.imageLoadingListener);
			}
			if (!TextUtils.isEmpty(style.MaskFileUrl)) {
				ImageLoader.getInstance().loadImage(style.MaskFileUrl, activity.imageOptions, activity.imageLoadingListener);
			}
			if (style.PicList != null) {
				for (int j = 0; j < style.PicList.size(); j++) {
					StylePic pic = style.PicList.get(j);
					if (!TextUtils.isEmpty(pic.MaskFileUrl)) {
						ImageLoader.getInstance().loadImage(pic.MaskFileUrl, activity.imageOptions, activity.imageLoadingListener);
					}
				}
			}
			if (style.MiniImgList != null) {
				for (int j = 0; j < style.MiniImgList.size(); j++) {
					StyleMiniImg img = style.MiniImgList.get(j);
					if (!TextUtils.isEmpty(img.ImgFlieUrl)) {
						ImageLoader.getInstance().loadImage(img.ImgFlieUrl, activity.imageOptions, activity.imageLoadingListener);
					}
				}
			}
		}
	}
}
