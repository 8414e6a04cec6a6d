/*
 * Runnable for ShopOrderInfoNotPayActivity that decodes a Base64 pay string and runs it through
 * the Alipay SDK's PayTask with the activity as context. It then posts the returned result string
 * to the activity's handler as message 2.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

class WechatPayRunnable implements Runnable
{
	final ShopOrderInfoNotPayActivity activity;
	final String payInfo;

	WechatPayRunnable(ShopOrderInfoNotPayActivity activity, String payInfo)
	{
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run()
	{
		byte[] decodeBuffer = Base64.decode(payInfo, Base64.DEFAULT);
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(new String(decodeBuffer));
		Message msg = new Message();
		msg.what = 2;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
