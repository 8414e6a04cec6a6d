/*
 * Image-loader listener for ResourceMapActivity. A failed load sends message 1 to the activity's
 * handler, a finished load passes the URL and bitmap to logImageLoaded, a cancel is only logged,
 * and a start does nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FailReason;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ResourceMapImageListener implements ImageLoadingListener {
	final ResourceMapActivity activity;

	ResourceMapImageListener(ResourceMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		// Each failure sends its own message, so three failed URLs produce three messages.
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		activity.logImageLoaded(s, bitmap);
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		Log.i("XXXXXX", "取消取消取消  URL = " + s);
	}
}
