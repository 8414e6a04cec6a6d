/*
 * Mirrors WebView loading progress into the activity's progress bar. The bar is hidden once
 * progress reaches 100 and shown for any lower value, such as 40.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DesignSpecificationChromeClient extends WebChromeClient {
    final DesignSpecificationActivity activity;

    DesignSpecificationChromeClient(DesignSpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
