/*
 * Handles the WeChat SDK's callbacks. onCreate builds the IWXAPI and lets it decode the launching
 * intent. onNewIntent hands any later intent to that same api, so either path ends in onResp with
 * this activity as the handler.
 */
package com.lanvinor.mtdesign.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.ToastUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvinor.mtdesign.R;

/**
 * Receives WeChat pay responses, then always finishes. A paid answer broadcasts wechat_pay_success,
 * on which the order screens ask the server whether the order is paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are acted on. Any other response type goes straight to finish.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Any errCode other than ERR_OK, a user cancel included, shows the failure toast. The
			// success broadcast carries no extras.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				sendBroadcast(new Intent("wechat_pay_success"));
			} else {
				ToastUtils.showToast(this, R.string.payment_failed);
			}
		}
		finish();
	}
}
