/*
 * Handles the Alipay pay-info response for ShopOrderInfoActivity. A successful response with a
 * value hands that value to AlipayPayRunnable on a new thread. Any other outcome under 9990, or
 * codes 9991 to 9993, posts message 0 to the activity's handler. Loading is dismissed whatever the
 * code.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.response.IOrderPayAlipayRes;

class AlipayCallback extends JsonResponseHandler<IOrderPayAlipayRes>
{
	final ShopOrderInfoActivity activity;
	
	AlipayCallback(ShopOrderInfoActivity activity, Class<IOrderPayAlipayRes> clazz)
	{
		super(clazz);
		this.activity = activity;
	}
	
	@Override
	public void onResult(int code, IOrderPayAlipayRes res, String message)
	{
		switch (code)
		{
			case 9990:
				if (res != null && res.isSuccess() && res.Value != null)
				{
					final String payInfo = res.Value;
					// The pay work runs on its own thread, so this callback returns at once, and
					// its result comes back later through the handler.
					Runnable payRunnable = new AlipayPayRunnable(this, payInfo);
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
				else
				{
					activity.handler.sendEmptyMessage(0);
				}
				break;
				
			case 9991:
			case 9992:
			case 9993:
				activity.handler.sendEmptyMessage(0);
				break;
		}
		activity.dismissLoading();
	}
}
