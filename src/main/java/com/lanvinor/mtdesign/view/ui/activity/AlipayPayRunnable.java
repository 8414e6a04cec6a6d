/*
 * Runs on the worker thread that AlipayCallback starts. It decodes the Base64 pay string and hands
 * it to the Alipay SDK's PayTask, with the activity as context. It then posts the returned result
 * string to the activity's handler as message 2.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable
{
	final AlipayCallback owner;
	final String payInfo;

	AlipayPayRunnable(AlipayCallback owner, String payInfo)
	{
		this.owner = owner;
		this.payInfo = payInfo;
	}

	@Override
	public void run()
	{
		byte[] decodeBuffer = Base64.decode(payInfo, Base64.DEFAULT);
		PayTask alipay = new PayTask(owner.activity);
		String result = alipay.pay(new String(decodeBuffer));
		Message msg = new Message();
		msg.what = 2;
		msg.obj = result;
		owner.activity.handler.sendMessage(msg);
	}
}
