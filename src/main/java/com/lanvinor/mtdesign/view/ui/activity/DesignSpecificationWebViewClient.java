package com.lanvinor.mtdesign.view.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens every web link of the about page inside the same WebView instead of handing it to a browser,
 * so the progress bar of DesignSpecificationChromeClient follows it too, and hands other schemes to
 * the system.
 */
class DesignSpecificationWebViewClient extends WebViewClient {
    final DesignSpecificationActivity activity;

    DesignSpecificationWebViewClient(DesignSpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return WebViewPageClient.openOutsideWeb(activity, url);
    }
}
