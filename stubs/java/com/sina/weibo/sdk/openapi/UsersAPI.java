// Stand-in for the Sina Weibo SDK open API (imported by the app as com.sina.weibo.sdk.openapi.UsersAPI),
// which cannot be had. show(uid, listener) answers from the accounts a test signed in with
// SsoHandler.setNextLogin(...): onComplete with {"id","screen_name","gender","avatar_large","avatar_hd"};
// for any other uid/token onWeiboException. Delivered on the main thread.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI {

	private final Oauth2AccessToken accessToken;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(long uid, final RequestListener listener) {
		final JSONObject user = SsoHandler.findUser(accessToken, uid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (user == null) {
					listener.onWeiboException(new WeiboException("invalid access token or uid"));
				} else {
					listener.onComplete(user.toString());
				}
			}
		});
	}
}
