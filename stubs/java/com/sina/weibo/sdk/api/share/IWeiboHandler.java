// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.IWeiboHandler), which cannot be had.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	/** Implemented by the activity that receives share answers. */
	interface Response {
		void onResponse(BaseResponse response);
	}
}
