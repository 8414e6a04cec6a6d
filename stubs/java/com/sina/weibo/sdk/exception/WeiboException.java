// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.exception.WeiboException), which cannot be had.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
