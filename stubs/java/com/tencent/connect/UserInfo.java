// Stand-in for the Tencent QQ open SDK (com.tencent.connect.UserInfo), which cannot be had.
// getUserInfo answers from the accounts a test signed in with Tencent.setNextLogin(...): for a valid
// session of such an account onComplete({"ret":0,"nickname","gender","figureurl_qq_1","figureurl_qq_2"});
// otherwise onComplete({"ret":100030,"msg":...}) as a refusal. Delivered on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		JSONObject info = Tencent.findUserInfo(token);
		if (info == null) {
			info = new JSONObject();
			try {
				info.put("ret", 100030);
				info.put("msg", "no authorized user");
			} catch (JSONException ignored) {
			}
		}
		final JSONObject result = info;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(result);
				}
			}
		});
	}
}
