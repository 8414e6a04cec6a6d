/*
 * Handles the server's check of whether an unpaid order has been paid. When the reply succeeds and
 * Value is true, it marks the order paid, stores the order id and order in ObjectSlots, and opens
 * OrderPaymentFinishActivity. A false Value, or codes 9991 to 9993, send empty message 0 to the
 * activity's handler instead. Loading is dismissed in every case.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IOrderIsPayRes;

import app.http.JsonResponseHandler;
import app.util.ObjectSlots;

/**
 * @类名: OrderPayCallback
 * @description: 订单支付 -- 回调
 */
class OrderPayCallback extends JsonResponseHandler<IOrderIsPayRes> {

	final ShopOrderInfoNotPayActivity activity;

	OrderPayCallback(ShopOrderInfoNotPayActivity activity, Class<IOrderIsPayRes> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int returnCode, IOrderIsPayRes obj, String message) {
		switch (returnCode) {
			case 9990:
				if (obj != null && obj.isSuccess()) {
					if (obj.Value) {
						activity.orderInfo.Primary.Status = 2;
						activity.orderInfo.Primary.Tip = activity.getString(R.string.prompt_order_pay_complete);
						ObjectSlots.put(89, activity.orderInfo.Primary.PrimaryId);
						// Slot 41 is the same number passed to launchActivity with the finish
						// screen class.
						ObjectSlots.put(41, activity.orderInfo);
						activity.launchActivity(OrderPaymentFinishActivity.class, true, 41);
						
						MobclickAgent.onEvent(activity.getApplicationContext(), "1000005");
					} else {
						activity.handler.sendEmptyMessage(0);
					}
				}
				break;
			case 9991:
			case 9992:
			case 9993:
				activity.handler.sendEmptyMessage(0);
				break;
			default:
				break;
		}
		activity.dismissLoading();
	}
}
