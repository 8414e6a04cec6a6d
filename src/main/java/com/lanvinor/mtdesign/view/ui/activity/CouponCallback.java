/*
 * Applies the coupon lookup response to ShopOrderInfoActivity. It sets couponMoney and remark,
 * fills the coupon count and share text, then calls initReceiver. Failures show a toast. In every
 * case couponRequest is cleared and loading is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.ICouponMoneyRes;

class CouponCallback extends JsonResponseHandler<ICouponMoneyRes>
{
	final ShopOrderInfoActivity activity;
	
	CouponCallback(ShopOrderInfoActivity activity, Class<ICouponMoneyRes> clazz)
	{
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int code, ICouponMoneyRes res, String message)
	{
		switch (code)
		{
			case 9990:
				if (res != null && res.isSuccess() && res.Value != null)
				{
					// A missing or empty CouponMoney list resets couponMoney to 0 and remark to
					// empty, so values from an earlier response do not linger.
					if (res.Value.CouponMoney != null && res.Value.CouponMoney.size() > 0)
					{
						activity.couponMoney = res.Value.findCouponMoneys();
						activity.remark = res.Value.findCouponCode();
					}
					else
					{
						activity.couponMoney = 0;
						activity.remark = "";
					}
					activity.couponCountText.setText(activity.getString(R.string.coupon_count, res.Value.UserCouponCnt));
					activity.shareInfoText.setText(res.Value.ShareDescription);
					activity.initReceiver();
				}
				else
				{
					// Prefers the server's ErrorSimple text and shows the handler's message only
					// when res is null. Code 9992 and any unlisted code show no toast at all.
					ToastUtils.showToast(activity, res != null ? res.ErrorSimple : message);
				}
				break;
				
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
				
			case 9993:
				ToastUtils.showToast(activity, R.string.network_connect_faild);
				break;
		}
		
		activity.couponRequest = null;
		activity.dismissLoading();
	}

}
