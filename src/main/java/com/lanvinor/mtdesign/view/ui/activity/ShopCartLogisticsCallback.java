/*
 * Handles the logistics reply for an order. On success it caches the data in AddressDataManager
 * under orderId and moves on to goToOrderInfo; any failure posts message 3, which
 * ShopCartMessageHandler answers by dismissing the loading dialog.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;

import app.data.AddressDataManager;
import app.http.JsonResponseHandler;

class ShopCartLogisticsCallback extends JsonResponseHandler<ILogisticsRes> {
	final ShopCartActivity activity;
	final String orderId;

	ShopCartLogisticsCallback(ShopCartActivity activity, Class childType, String orderId) {
		super(childType);
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onResult(int statusCode, ILogisticsRes response, String message) {
		// Status codes other than 9990 to 9993 post nothing.
		switch (statusCode) {
			case 9990:
				if (response != null && response.isSuccess() && response.Value != null) {
					AddressDataManager.getInstance().putLogistics(orderId, response.Value);
					activity.goToOrderInfo();
				} else {
					activity.messageHandler.sendEmptyMessage(3);
				}
				break;
			case 9991:
			case 9992:
			case 9993:
				activity.messageHandler.sendEmptyMessage(3);
				break;
		}
	}
}
