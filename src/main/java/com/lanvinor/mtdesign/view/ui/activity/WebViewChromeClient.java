/*
 * Mirrors the page-load progress onto the activity's progress bar and hides the bar when loading
 * completes.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

    private final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Progress runs from 0 to 100, and the bar stays visible until it reaches exactly 100. For
        // example, 45 shows a partly filled bar and 100 hides it.
        activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
