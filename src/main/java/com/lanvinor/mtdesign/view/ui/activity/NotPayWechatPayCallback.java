/*
 * Handles the WeChat Pay reply for ShopOrderInfoNotPayActivity: a successful reply with a Value
 * goes to launchWechatPay, and any failure posts empty message 0 to the activity's handler.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.response.IOrderPayWechatpayRes;

class NotPayWechatPayCallback extends JsonResponseHandler<IOrderPayWechatpayRes>
{
	final ShopOrderInfoNotPayActivity activity;
	
	NotPayWechatPayCallback(ShopOrderInfoNotPayActivity activity, Class<IOrderPayWechatpayRes> clazz)
	{
		super(clazz);
		this.activity = activity;
	}
	
	@Override
	public void onResult(int code, IOrderPayWechatpayRes res, String message)
	{
		switch (code)
		{
			case 9990:
				if (res != null && res.isSuccess() && res.Value != null)
				{
					activity.launchWechatPay(res.Value);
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
		// Loading is dismissed on every code, including ones the switch ignores.
		activity.dismissLoading();
	}
	
}
