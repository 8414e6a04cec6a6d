/*
 * Receives the pay mode list for ShopOrderInfoNotPayActivity and, on a successful response with a
 * value, opens the activity's pay mode dialog from it. Codes 9991 and 9993 show toasts, other
 * codes show nothing, and loading is always dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IPayModeRes;

class PayModesCallback extends JsonResponseHandler<IPayModeRes>
{
	final ShopOrderInfoNotPayActivity activity;
	
	PayModesCallback(ShopOrderInfoNotPayActivity activity, Class<IPayModeRes> clazz)
	{
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int code, IPayModeRes res, String message)
	{
		switch (code)
		{
			case 9990:
				if (res != null && res.isSuccess() && res.Value != null)
				{
					activity.showPayModeDialog(res.Value);
				}
				break;
				
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
				
			case 9993:
				ToastUtils.showToast(activity, R.string.network_connect_faild);
				break;
		}
		
		activity.dismissLoading();
	}
	
}
