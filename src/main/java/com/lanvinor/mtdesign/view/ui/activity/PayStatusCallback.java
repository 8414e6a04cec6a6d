/*
 * Checks the paid-status response for ShopOrderInfoActivity. When the value reports the order
 * paid, it sets status 2 with a completion tip, stores the order, tradeNo and a tag in
 * ObjectSlots, and opens OrderPaymentFinishActivity with request code 41. An unpaid value, or
 * codes 9991 to 9993, posts message 0 to the handler instead.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.umeng.analytics.MobclickAgent;
import app.http.JsonResponseHandler;
import app.util.ObjectSlots;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IOrderIsPayRes;

class PayStatusCallback extends JsonResponseHandler<IOrderIsPayRes>
{
	final ShopOrderInfoActivity activity;

	PayStatusCallback(ShopOrderInfoActivity activity, Class<IOrderIsPayRes> clazz)
	{
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int code, IOrderIsPayRes res, String message)
	{
		switch (code)
		{
			case 9990:
				// A response under 9990 whose isSuccess is false posts no message and only
				// dismisses loading.
				if (res != null && res.isSuccess())
				{
					if (res.Value)
					{
						activity.orderInfo.Primary.Status = 2;
						activity.orderInfo.Primary.Tip = activity.getString(R.string.prompt_order_pay_complete);
						ObjectSlots.put(41, activity.orderInfo);
						ObjectSlots.put(89, activity.tradeNo);
						ObjectSlots.put(82, "shopInfo");
						activity.launchActivity(OrderPaymentFinishActivity.class, true, 41);
						MobclickAgent.onEvent(activity.getApplicationContext(), "700007");
					}
					else
					{
						activity.handler.sendEmptyMessage(0);
					}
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
