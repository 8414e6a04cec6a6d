// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.net.RequestListener), which cannot be had.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Answer of an open API call: the JSON text, or an exception.
 */
public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
