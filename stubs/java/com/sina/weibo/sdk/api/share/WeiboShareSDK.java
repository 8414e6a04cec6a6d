// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK), which cannot be had.
// No Weibo client is contacted. Written from app/social/WeiboShareManager and ShareActivity.
//
// Default behaviour: isWeiboAppInstalled() answers false (the app then only shows a hint). When a test
// says the client is installed, sendRequest(activity, request) answers at once by starting the sending
// activity again (single top) with an intent that carries the answer; the app hands that intent to
// handleWeiboResponse(intent, handler), which calls handler.onResponse(BaseResponse). The answer is
// errCode 1 (cancelled) unless a test set another.
// Test hooks (static, the test's own calls):
//   WeiboShareSDK.setWeiboAppInstalled(boolean)
//   WeiboShareSDK.setNextShareResult(errCode)   0 shared, 1 cancelled, 2 failed (one request)
//   WeiboShareSDK.getLastRequest()              the last request the app sent
//   WeiboShareSDK.reset()
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	static final String EXTRA_ERR_CODE = "stub.weibo.share.err_code";
	static final String EXTRA_TRANSACTION = "stub.weibo.share.transaction";

	private static boolean appInstalled;
	private static Integer nextShareResult;
	private static SendMultiMessageToWeiboRequest lastRequest;

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new Api();
	}

	// ---- test hooks ----

	public static synchronized void setWeiboAppInstalled(boolean installed) {
		appInstalled = installed;
	}

	public static synchronized void setNextShareResult(int errCode) {
		nextShareResult = errCode;
	}

	public static synchronized SendMultiMessageToWeiboRequest getLastRequest() {
		return lastRequest;
	}

	public static synchronized void reset() {
		appInstalled = false;
		nextShareResult = null;
		lastRequest = null;
	}

	static final class Api implements IWeiboShareAPI {

		@Override
		public boolean registerApp() {
			return true;
		}

		@Override
		public boolean isWeiboAppInstalled() {
			synchronized (WeiboShareSDK.class) {
				return appInstalled;
			}
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResponse.ERR_CANCEL);
			response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResponse(response);
			return true;
		}

		@Override
		public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
			if (activity == null || request == null || !isWeiboAppInstalled()) {
				return false;
			}
			int errCode = BaseResponse.ERR_CANCEL;
			synchronized (WeiboShareSDK.class) {
				lastRequest = request;
				if (nextShareResult != null) {
					errCode = nextShareResult;
					nextShareResult = null;
				}
			}
			Intent answer = new Intent(activity, activity.getClass());
			answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			answer.putExtra(EXTRA_ERR_CODE, errCode);
			answer.putExtra(EXTRA_TRANSACTION, request.transaction);
			activity.startActivity(answer);
			return true;
		}
	}
}
