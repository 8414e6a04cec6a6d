// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which cannot be had.
// No WeChat client is contacted. Written from the app's callers (app/social/WeChatAuth, WeChatShare,
// wxapi/WXEntryActivity, wxapi/AppRegister, receiver/AppRegister, ShopOrderInfo*Activity, WechatPayCallback).
//
// What sendReq does: it answers every request at once, the way WeChat answers an app: it starts
// <app package>.wxapi.WXEntryActivity (sign-in and share answers) or <app package>.wxapi.WXPayEntryActivity
// (pay answers; only if the app declares such an activity) with an intent that carries the answer;
// that activity's handleIntent(intent, handler) then calls handler.onResp(resp).
// Default answers: sign-in (SendAuth.Req) -> SendAuth.Resp errCode ERR_USER_CANCEL;
//   share (SendMessageToWX.Req) -> errCode ERR_USER_CANCEL; pay (PayReq) -> PayResp errCode ERR_USER_CANCEL
//   (unpaid). isWXAppInstalled()/isWXAppSupportAPI() answer false and getWXAppSupportAPI() 0.
// Test hooks (static, the test's own calls):
//   WXAPIFactory.setNextLogin(code)          the next sign-in answers ERR_OK with this OAuth code.
//   WXAPIFactory.setNextShareResult(errCode) the next share answers errCode (e.g. 0).
//   WXAPIFactory.setNextPayResult(errCode)   the next pay answers errCode (0 = paid).
//   WXAPIFactory.setWXAppInstalled(boolean)  what isWXAppInstalled/isWXAppSupportAPI report.
//   WXAPIFactory.getLastRequest()            the last request the app sent; getRegisteredAppId().
//   WXAPIFactory.reset()                     back to the defaults.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/** API level reported when the WeChat app counts as installed (supports the timeline). */
	public static final int SUPPORTED_API = 0x21020001;

	static final String EXTRA_COMMAND = "stub.wxapi.command_type";
	static final String EXTRA_ERR_CODE = "stub.wxapi.err_code";
	static final String EXTRA_TRANSACTION = "stub.wxapi.transaction";
	static final String EXTRA_AUTH_CODE = "stub.wxapi.auth_code";
	static final String EXTRA_AUTH_STATE = "stub.wxapi.auth_state";
	static final String EXTRA_PREPAY_ID = "stub.wxapi.prepay_id";

	private static String nextLoginCode;
	private static Integer nextShareResult;
	private static Integer nextPayResult;
	private static boolean appInstalled;
	private static BaseReq lastRequest;
	private static String registeredAppId;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	// ---- test hooks ----

	public static synchronized void setNextLogin(String code) {
		nextLoginCode = code;
	}

	public static synchronized void setNextShareResult(int errCode) {
		nextShareResult = errCode;
	}

	public static synchronized void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	public static synchronized void setWXAppInstalled(boolean installed) {
		appInstalled = installed;
	}

	public static synchronized BaseReq getLastRequest() {
		return lastRequest;
	}

	public static synchronized String getRegisteredAppId() {
		return registeredAppId;
	}

	public static synchronized void reset() {
		nextLoginCode = null;
		nextShareResult = null;
		nextPayResult = null;
		appInstalled = false;
		lastRequest = null;
		registeredAppId = null;
	}

	// ---- the API object ----

	static final class Api implements IWXAPI {

		/** Kept as given: the app may create the API while its activity is still being constructed. */
		private Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			synchronized (WXAPIFactory.class) {
				registeredAppId = appId;
			}
			return true;
		}

		@Override
		public void unregisterApp() {
			synchronized (WXAPIFactory.class) {
				registeredAppId = null;
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
				return false;
			}
			BaseResp resp;
			switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
				auth.state = intent.getStringExtra(EXTRA_AUTH_STATE);
				resp = auth;
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				resp = new SendMessageToWX.Resp();
				break;
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				PayResp pay = new PayResp();
				pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
				resp = pay;
				break;
			default:
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			synchronized (WXAPIFactory.class) {
				return appInstalled;
			}
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}

		@Override
		public int getWXAppSupportAPI() {
			return isWXAppInstalled() ? SUPPORTED_API : 0;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null || context == null) {
				return false;
			}
			Intent answer = new Intent();
			answer.putExtra(EXTRA_COMMAND, req.getType());
			answer.putExtra(EXTRA_TRANSACTION, req.transaction);
			String entryActivity = "WXEntryActivity";
			int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
			synchronized (WXAPIFactory.class) {
				lastRequest = req;
				if (req instanceof SendAuth.Req) {
					if (nextLoginCode != null) {
						errCode = BaseResp.ErrCode.ERR_OK;
						answer.putExtra(EXTRA_AUTH_CODE, nextLoginCode);
						nextLoginCode = null;
					}
					answer.putExtra(EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
				} else if (req instanceof SendMessageToWX.Req) {
					if (nextShareResult != null) {
						errCode = nextShareResult;
						nextShareResult = null;
					}
				} else if (req instanceof PayReq) {
					entryActivity = "WXPayEntryActivity";
					if (nextPayResult != null) {
						errCode = nextPayResult;
						nextPayResult = null;
					}
					answer.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
				} else {
					return false;
				}
			}
			answer.putExtra(EXTRA_ERR_CODE, errCode);
			String packageName = context.getPackageName();
			answer.setComponent(new ComponentName(packageName, packageName + ".wxapi." + entryActivity));
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// An app without the entry activity gets no answer, as with the real WeChat.
			try {
				context.getPackageManager().getActivityInfo(answer.getComponent(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				return true;
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public void detach() {
			context = null;
		}
	}
}
