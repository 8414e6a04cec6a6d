/*
 * Dispatches payment messages for the unpaid-order screen: what 0 and 1 open the failure and
 * cancel dialogs, and what 2 parses msg.obj as a payment result string.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.util.ToastUtils;
import pay.PayResult;
import com.lanvinor.mtdesign.R;

class ShopOrderInfoNotPayHandlerCallback implements Handler.Callback
{
	final ShopOrderInfoNotPayActivity activity;
	
	ShopOrderInfoNotPayHandlerCallback(ShopOrderInfoNotPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				activity.showPayFailedDialog();
				break;
				
			case 1:
				activity.showCancelPayDialog();
				break;
				
			case 2:
				PayResult result = new PayResult((String) msg.obj);
				String status = result.resultStatus;
				// Only status 9000 goes on to queryOrderStatus; any other, null included, toasts
				// failure.
				if (TextUtils.equals(status, "9000"))//支付宝支付成功回调状态
				{
					activity.queryOrderStatus();
				}
				else
				{
					ToastUtils.showToast(activity.getApplicationContext(), R.string.payment_failed);
				}
				break;
				
			default:
				break;
		}
		// False lets the Handler's own handleMessage run too.
		return false;
	}
}
