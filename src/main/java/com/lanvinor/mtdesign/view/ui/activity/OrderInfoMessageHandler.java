/*
 * Turns payment messages posted to ShopOrderInfoActivity into UI actions: what 0 shows the failure
 * dialog, what 1 shows the cancel dialog, and what 2 parses a result string from msg.obj.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import pay.PayResult;

class OrderInfoMessageHandler implements Handler.Callback {
	final ShopOrderInfoActivity activity;

	OrderInfoMessageHandler(ShopOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showPayFailedDialog();
			break;
		case 1:
			activity.showPayCancelDialog();
			break;
		case 2:
			PayResult payResult = new PayResult((String) msg.obj);

			// resultStatus 为“9000”时查询支付状态
			String resultStatus = payResult.resultStatus;
			// Only the status string "9000" starts a server status query; any other value, null
			// included, shows the cancel dialog.
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.queryPayStatus();
			} else {
				activity.showPayCancelDialog();
			}
			break;
		}
		return false;
	}
}
