// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.IUiListener), which cannot be had.
// Written from the app's listeners (app/social/QqLoginListener, QqUserInfoListener, QqShareListener).
package com.tencent.tauth;

/**
 * Result of a QQ login, user info or share call. onComplete receives an org.json.JSONObject.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
