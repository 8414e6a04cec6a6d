/*
 * Handles the Alipay payment reply for ShopOrderInfoNotPayActivity: a successful reply starts
 * Alipay with res.Value, and failures post empty message 0 to the activity's handler.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.response.IOrderPayAlipayRes;

class NotPayAlipayCallback extends JsonResponseHandler<IOrderPayAlipayRes>
{
	final ShopOrderInfoNotPayActivity activity;
	
	NotPayAlipayCallback(ShopOrderInfoNotPayActivity activity, Class<IOrderPayAlipayRes> clazz)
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
					activity.startAlipay(res.Value);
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
		// Runs on every code, including ones the switch ignores.
		activity.dismissLoading();
	}
	
}
