package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every web link inside this WebView, so Back can walk the page history, hands other schemes
 * to the system, and hides the progress
 * bar when a page has finished loading.
 */
class WebViewPageClient extends WebViewClient {

	private final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return openOutsideWeb(activity, url);
	}

	/** False for a web link, which the WebView loads itself; any other scheme goes to the system. */
	static boolean openOutsideWeb(Activity activity, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			// No app can open this link; stay on the current page.
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
