// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent), which cannot be had.
// No QQ client or Tencent server is contacted. Written from the app's callers (app/social/QqAuthManager,
// QqShareManager).
//
// Default behaviour: login(...) reports onCancel(); shareToQQ(...) reports onCancel().
// Test hooks (static, the test's own calls):
//   Tencent.setNextLogin(openId, accessToken, nickname[, headUrl, gender])
//       the next login() completes with {"ret":0,"openid","access_token","expires_in"} and the account is
//       remembered, so UserInfo.getUserInfo() for that open id/token answers
//       {"ret":0,"nickname","gender","figureurl_qq_1","figureurl_qq_2"}.
//   Tencent.setNextShareResult(true)  the next shareToQQ() completes ({"ret":0}) instead of cancelling.
//   Tencent.getLastShareParams()       the Bundle the app last passed to shareToQQ.
//   Tencent.reset()                    forgets all of the above.
// Results are delivered on the main thread (posted), as the real SDK delivers them after its own screen.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

	/** expires_in (seconds) handed out with a test login. */
	public static final String EXPIRES_IN = "7776000";

	private static PendingLogin nextLogin;
	private static boolean nextShareCompletes;
	private static Bundle lastShareParams;
	/** Accounts signed in through setNextLogin, by access token. */
	private static final Map<String, PendingLogin> accounts = new HashMap<String, PendingLogin>();

	private final QQToken token;
	private final Context context;

	private Tencent(String appId, Context context) {
		this.token = new QQToken(appId);
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final PendingLogin login;
		synchronized (Tencent.class) {
			login = nextLogin;
			nextLogin = null;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (login == null) {
					listener.onCancel();
					return;
				}
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0);
					json.put("openid", login.openId);
					json.put("access_token", login.accessToken);
					json.put("expires_in", EXPIRES_IN);
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(json);
			}
		});
		return 0;
	}

	public void logout(Context context) {
		token.clear();
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		final boolean completes;
		synchronized (Tencent.class) {
			lastShareParams = params;
			completes = nextShareCompletes;
			nextShareCompletes = false;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (completes) {
					JSONObject json = new JSONObject();
					try {
						json.put("ret", 0);
					} catch (JSONException ignored) {
					}
					listener.onComplete(json);
				} else {
					listener.onCancel();
				}
			}
		});
	}

	/**
	 * Results are handed to the listeners directly, so nothing arrives here.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** User info of a signed-in test account, or null. Used by com.tencent.connect.UserInfo. */
	public static synchronized JSONObject findUserInfo(QQToken token) {
		if (token == null || !token.isSessionValid()) {
			return null;
		}
		PendingLogin login = accounts.get(token.getAccessToken());
		if (login == null || !login.openId.equals(token.getOpenId())) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("ret", 0);
			json.put("nickname", login.nickname);
			json.put("gender", login.gender);
			json.put("figureurl_qq_1", login.headUrl);
			json.put("figureurl_qq_2", login.headUrl);
		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	// ---- test hooks ----

	public static void setNextLogin(String openId, String accessToken, String nickname) {
		setNextLogin(openId, accessToken, nickname, "", "\u7537");
	}

	public static synchronized void setNextLogin(String openId, String accessToken, String nickname, String headUrl,
			String gender) {
		PendingLogin login = new PendingLogin(openId, accessToken, nickname, headUrl, gender);
		nextLogin = login;
		accounts.put(accessToken, login);
	}

	public static synchronized void setNextShareResult(boolean completes) {
		nextShareCompletes = completes;
	}

	public static synchronized Bundle getLastShareParams() {
		return lastShareParams;
	}

	public static synchronized void reset() {
		nextLogin = null;
		nextShareCompletes = false;
		lastShareParams = null;
		accounts.clear();
	}

	static final class PendingLogin {
		final String openId;
		final String accessToken;
		final String nickname;
		final String headUrl;
		final String gender;

		PendingLogin(String openId, String accessToken, String nickname, String headUrl, String gender) {
			this.openId = openId;
			this.accessToken = accessToken;
			this.nickname = nickname;
			this.headUrl = headUrl == null ? "" : headUrl;
			this.gender = gender == null ? "" : gender;
		}
	}
}
