// Stand-in for a Universal-Image-Loader class the app names but UIL 1.9.5 lacks
// (com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware).
// Wraps any View as a load target (for its size and identity) and sets nothing into it.
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewSetNullAware extends ViewAware {

	public ViewSetNullAware(View view) {
		super(view);
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
	}
}
