// Stand-in for the Sina Weibo SDK open API (imported by the app as com.sina.weibo.sdk.openapi.LogoutAPI),
// which cannot be had. logout(listener) ends the test account's session (see SsoHandler) and answers
// {"result":"true"}; a token nobody signed in with answers {"error":"expired_token","error_code":21317}.
// Delivered on the main thread.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

	private final Oauth2AccessToken accessToken;

	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void logout(final RequestListener listener) {
		final String response = SsoHandler.revoke(accessToken) ? "{\"result\":\"true\"}"
				: "{\"error\":\"expired_token\",\"error_code\":21317}";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(response);
				}
			}
		});
	}
}
