package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.Cart;
import com.lanvinor.mtdesign.http.model.response.ICartRes;
import com.lanvinor.mtdesign.view.account.UserSession;

import app.http.JsonResponseHandler;

/**
 * Cart list for the legacy profile's badge: the summed goods count goes into the session and the
 * badge is redrawn.
 */
class CartResponseHandler extends JsonResponseHandler<ICartRes> {

	final UserProfileActivity activity;

	CartResponseHandler(UserProfileActivity activity, Class<ICartRes> resClass) {
		super(resClass);
		this.activity = activity;
	}

	@Override
	public void onResult(int code, ICartRes response, String message) {
		if (code == 9990 && response != null && response.isSuccess() && response.Value != null) {
			int count = 0;
			for (Cart cart : response.Value) {
				count += cart.Num;
			}
			UserSession.getInstance().setPoints(count);
			activity.updateCountText();
		}
		activity.dismissLoading();
	}
}
