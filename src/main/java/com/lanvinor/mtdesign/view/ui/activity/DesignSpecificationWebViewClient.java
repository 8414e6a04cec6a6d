package com.lanvinor.mtdesign.view.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
}
