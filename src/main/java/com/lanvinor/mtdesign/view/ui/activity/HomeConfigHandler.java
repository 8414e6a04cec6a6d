/*
 * Receives the home configuration text. A non-empty body with status 200 is parsed and stored on a
 * new thread by ConfigSaveRunnable. Both success and failure release httpClient and
 * pendingRequest, but only success sets isNetworkConnected.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;

class HomeConfigHandler extends TextHttpResponseHandler {

    final HomeActivity activity;

    HomeConfigHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
        activity.httpClient = null;
        activity.pendingRequest = null;
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, String s) {
        if (i == 200) {
            if (!TextUtils.isEmpty(s)) {
                new Thread(new ConfigSaveRunnable(this, s)).start();
            }
        }
        activity.isNetworkConnected = true;
        activity.httpClient = null;
        activity.pendingRequest = null;
    }
}
