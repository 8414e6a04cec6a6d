// Stand-in for a Universal-Image-Loader class the app names but UIL 1.9.5 lacks
// (com.nostra13.universalimageloader.core.display.NullBitmapDisplayer).
// Displays nothing: the app's own loading listener puts the bitmap where it belongs.
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class NullBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
	}
}
