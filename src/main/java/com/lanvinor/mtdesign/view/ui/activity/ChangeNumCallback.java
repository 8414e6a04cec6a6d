/*
 * Handles the server reply to a cart quantity edit posted by ShopCartMessageHandler, refreshing
 * the checkout summary only when the reply succeeds.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.http.JsonResponseHandler;

class ChangeNumCallback extends JsonResponseHandler<BaseResponse> {
	final ShopCartMessageHandler handler;

	ChangeNumCallback(ShopCartMessageHandler handler, Class childType) {
		super(childType);
		this.handler = handler;
	}

	@Override
	public void onResult(int statusCode, BaseResponse response, String message) {
		switch (statusCode) {
			case 9990:
				if (response != null && response.isSuccess()) {
					handler.activity.dismissLoading();
					handler.activity.refreshCheckOut();
				}
				break;
			default:
				break;
		}
		// Cleared for every status code, including codes the switch ignores, so the activity never
		// keeps a finished request.
		handler.activity.cartRequest = null;
	}
}
