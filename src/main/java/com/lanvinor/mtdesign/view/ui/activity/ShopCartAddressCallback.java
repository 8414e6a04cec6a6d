/*
 * Handles the address list reply for the cart. With addresses it caches them in AddressDataManager
 * and continues to checkOut; with none it opens an add-address screen chosen by
 * AppConfig.currentEnv; on failure it posts message 3 to the cart's handler.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IAddressListRes;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.http.JsonResponseHandler;

class ShopCartAddressCallback extends JsonResponseHandler<IAddressListRes> {
	final ShopCartActivity activity;

	ShopCartAddressCallback(ShopCartActivity activity, Class childType) {
		super(childType);
		this.activity = activity;
	}

	@Override
	public void onResult(int statusCode, IAddressListRes response, String message) {
		switch (statusCode) {
			case 9990:
				if (response != null && response.isSuccess()) {
					if (response.Value != null && response.Value.size() > 0) {
						AddressDataManager.getInstance().setAddresses(response.Value);
						activity.checkOut();
					} else {
						// Only the release and test environments open a screen, both with request
						// code 30; any other environment does nothing here.
						if (AppConfig.currentEnv == AppConfig.envRelease) {
							// 地址信息为空时跳转到添加地址界面
							activity.launchActivity(AddAddressInfoCNActivity.class, true, 30);
						} else if (AppConfig.currentEnv == AppConfig.envTest) {
							activity.launchActivity(AddAddressInfoActivity.class, true, 30);
						}
					}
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
