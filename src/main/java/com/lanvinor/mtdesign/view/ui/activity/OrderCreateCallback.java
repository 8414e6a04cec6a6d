/*
 * Handles the order-creation response for ShopOrderInfoActivity. A successful result stores the
 * order, takes its PrimaryId as tradeNo, requests the pay modes and sets resultChanged. Codes 9991
 * and 9993 show toasts. createOrderRequest is cleared and loading is dismissed in every case.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IOrderCreateRes;
import com.lanvinor.mtdesign.view.account.UserSession;

class OrderCreateCallback extends JsonResponseHandler<IOrderCreateRes>
{
	final ShopOrderInfoActivity activity;
	
	OrderCreateCallback(ShopOrderInfoActivity activity, Class<IOrderCreateRes> clazz)
	{
		super(clazz);
		this.activity = activity;
	}
	
	@Override
	public void onResult(int code, IOrderCreateRes res, String message)
	{
		switch (code)
		{
			case 9990:
				if (res != null && res.isSuccess() && res.Value != null)
				{
					// The session's points are zeroed once the order exists. tradeNo is set before
					// requestPayModes, and PayStatusCallback later stores that tradeNo for the
					// finish screen.
					UserSession.getInstance().setPoints(0);
					activity.orderInfo = res.Value;
					activity.tradeNo = activity.orderInfo.Primary.PrimaryId;
					activity.requestPayModes();
					activity.resultChanged = true;
				}
				break;
				
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
				
			case 9993:
				ToastUtils.showToast(activity, R.string.network_connect_faild);
				break;
		}
		
		activity.createOrderRequest = null;
		activity.dismissLoading();
	}
}
