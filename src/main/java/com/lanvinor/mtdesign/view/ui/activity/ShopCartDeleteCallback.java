/*
 * Handles the reply to a batch cart delete. The loading dialog closes first for every status; on
 * success the deleted items leave the adapter, totals and view state refresh, and session points
 * are set to the cart's total quantity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.view.account.UserSession;

import java.util.ArrayList;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class ShopCartDeleteCallback extends JsonResponseHandler<BaseResponse> {
	final ShopCartActivity activity;
	final ArrayList items;

	ShopCartDeleteCallback(ShopCartActivity activity, Class childType, ArrayList items) {
		super(childType);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onResult(int statusCode, BaseResponse response, String message) {
		activity.dismissLoading();
		switch (statusCode) {
			case 9990:
				if (response != null && response.isSuccess()) {
					activity.cartAdapter.removeCartsById(items);
					activity.refreshCheckOut();
					activity.updateViewState(activity.cartAdapter.getCount());
					UserSession.getInstance().setPoints(activity.getTotalNum());
				}
				break;
			// Status 9991 shows the server message and 9993 a fixed network error; any other code
			// shows nothing.
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
			case 9993:
				ToastUtils.showToast(activity, R.string.network_connect_faild);
				break;
		}
	}
}
