// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler), which cannot be had.
// No Weibo client or server is contacted. Written from app/social/WeiboAuthManager and its callbacks.
//
// Default behaviour: authorize(listener) reports listener.onCancel().
// Test hooks (static, the test's own calls):
//   SsoHandler.setNextLogin(uid, accessToken, screenName[, gender, avatarUrl])
//       the next authorize() completes with a Bundle {uid, access_token, expires_in}, and the account is
//       remembered so that UsersAPI.show(uid, ..) answers {"id","screen_name","gender","avatar_large",
//       "avatar_hd"} for that token (uid must be numeric: the app parses it as a long).
//   SsoHandler.reset()  forgets the pending login and all remembered accounts.
// Results are delivered on the main thread (posted).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SsoHandler {

	/** expires_in (seconds) handed out with a test login. */
	public static final String EXPIRES_IN = "2592000";

	private static Account nextLogin;
	/** Accounts signed in through setNextLogin, by access token. */
	private static final Map<String, Account> accounts = new HashMap<String, Account>();

	private final Activity activity;
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(final WeiboAuthListener listener) {
		final Account login;
		synchronized (SsoHandler.class) {
			login = nextLogin;
			nextLogin = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (login == null) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", login.uid);
				values.putString("access_token", login.token);
				values.putString("expires_in", EXPIRES_IN);
				listener.onComplete(values);
			}
		});
	}

	/**
	 * Results are handed to the listener directly, so there is nothing to finish here.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	/** The user JSON of a signed-in test account, or null. Used by UsersAPI. */
	public static synchronized JSONObject findUser(Oauth2AccessToken token, long uid) {
		if (token == null || !token.isSessionValid()) {
			return null;
		}
		Account account = accounts.get(token.getToken());
		if (account == null || !String.valueOf(uid).equals(account.uid)) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("id", uid);
			json.put("screen_name", account.screenName);
			json.put("gender", account.gender);
			json.put("avatar_large", account.avatarUrl);
			json.put("avatar_hd", account.avatarUrl);
		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	/** Ends the session of a test account (LogoutAPI). @return whether the token was known */
	public static synchronized boolean revoke(Oauth2AccessToken token) {
		return token != null && accounts.remove(token.getToken()) != null;
	}

	// ---- test hooks ----

	public static void setNextLogin(String uid, String accessToken, String screenName) {
		setNextLogin(uid, accessToken, screenName, "m", "");
	}

	public static synchronized void setNextLogin(String uid, String accessToken, String screenName, String gender,
			String avatarUrl) {
		Account account = new Account(uid, accessToken, screenName, gender, avatarUrl);
		nextLogin = account;
		accounts.put(accessToken, account);
	}

	public static synchronized void reset() {
		nextLogin = null;
		accounts.clear();
	}

	static final class Account {
		final String uid;
		final String token;
		final String screenName;
		final String gender;
		final String avatarUrl;

		Account(String uid, String token, String screenName, String gender, String avatarUrl) {
			this.uid = uid;
			this.token = token;
			this.screenName = screenName;
			this.gender = gender == null ? "" : gender;
			this.avatarUrl = avatarUrl == null ? "" : avatarUrl;
		}
	}
}
