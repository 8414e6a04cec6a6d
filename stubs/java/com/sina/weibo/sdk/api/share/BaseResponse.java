// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.BaseResponse), which cannot be had.
// errCode: 0 = shared, 1 = cancelled, 2 = failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public static final int ERR_OK = 0;
	public static final int ERR_CANCEL = 1;
	public static final int ERR_FAIL = 2;

	public int errCode;
	public String transaction;

	public BaseResponse() {
	}
}
