/*
 * Handler callback for ShopCartActivity. On what 0 it posts a quantity edit for the Cart in
 * msg.obj, on 1 and 2 it loads addresses or the logistics for the order id in msg.obj, and on 3 it
 * dismisses the loading dialog.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.lanvinor.mtdesign.http.model.Cart;
import com.lanvinor.mtdesign.http.model.request.ICartChangeNumReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import constant.AppConfig;
import app.data.AddressDataManager;

class ShopCartMessageHandler implements Handler.Callback {

	final ShopCartActivity activity;

	ShopCartMessageHandler(ShopCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0: // 更新数量
				Cart cart = (Cart) msg.obj;
				activity.showDefaultLoading();
				// The reply goes to ChangeNumCallback, which refreshes checkout on success and
				// clears cartRequest.
				AddressDataManager.getInstance().getHttpClient().post(activity, AppConfig.cartEditUrl, new ICartChangeNumReq(cart.CartId, cart.Num), new ChangeNumCallback(this, BaseResponse.class));
				break;
			case 1: // 加载地址列表
				activity.loadAddressList();
				break;
			case 2: // 加载物流信息列表
				activity.loadLogistics((String) msg.obj);
				break;
			case 3:
				activity.dismissLoading();
				break;
		}
		return false;
	}	
}
