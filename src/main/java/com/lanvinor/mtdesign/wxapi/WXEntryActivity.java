/*
 * Entry activity for WeChat SDK callbacks, which passes each incoming intent to the API so that it
 * calls back onReq or onResp. A login response starts an account login with the returned code, or
 * broadcasts an unauthorized state. A share response shows a toast and, on success, sends a
 * broadcast. The activity finishes after every response.
 */
package com.lanvinor.mtdesign.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.ToastUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.AccountManager;

public class WXEntryActivity extends Activity implements
IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles intents delivered to an existing instance, which onCreate does not see.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH:
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				SendAuth.Resp contactResp = (SendAuth.Resp)resp;
				// An OK result with an empty code neither logs in nor broadcasts an unauthorized
				// state.
				if(!TextUtils.isEmpty(contactResp.code)){
					AccountManager.getInstance().startLoginCWithCode(this,contactResp.code);
				}
			} else {
				AccountManager.getInstance().broadcastUnauthorized((Context) this);
			}
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			// Each error code maps to a toast string; only ERR_OK also sends the
			// share_weixin_success broadcast.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.share_success;
				sendBroadcast(new Intent("share_weixin_success"));
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.canceled;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.ERR_AUTH_DENIED;
				break;
			default:
				result = R.string.share_fail;
				break;
			}
			ToastUtils.showToast(this, result);
			break;
		default:
			break;
		}

		// Reached for every response type, including those not handled above.
		finish();
	}
	
}
