// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.WeiboAuthListener), which cannot be had.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Result of SsoHandler.authorize: onComplete gets a Bundle with uid, access_token and expires_in.
 */
public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
