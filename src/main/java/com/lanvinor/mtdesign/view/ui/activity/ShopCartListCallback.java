/*
 * Loads the cart list reply into ShopCartActivity's adapter, refreshes checkout totals and session
 * points, and sets the view state from the item count.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.ICartRes;
import com.lanvinor.mtdesign.view.account.UserSession;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class ShopCartListCallback extends JsonResponseHandler<ICartRes> {
	final ShopCartActivity activity;

	ShopCartListCallback(ShopCartActivity activity, Class childType) {
		super(childType);
		this.activity = activity;
	}

	@Override
	public void onResult(int statusCode, ICartRes response, String message) {
		switch (statusCode) {
			case 9990:
				if (response != null && response.isSuccess() && response.Value != null) {
					activity.cartAdapter.setCarts(response.Value);
					activity.refreshCheckOut();
					UserSession.getInstance().setPoints(activity.getTotalNum());
				}
				// Runs even when the success check fails, passing 0 when the response or its list
				// is null.
				activity.updateViewState(response != null && response.Value != null ? response.Value.size() : 0);
				break;
			case 9991:
				ToastUtils.showToast(activity, message);
				// falls through
			case 9992:
				// -1 is passed after 9991, which also shows a toast, and after 9992.
				activity.updateViewState(-1);
				break;
		}
		activity.cartRequest = null;
		activity.dismissLoading();
	}
}
