/*
 * Handles the pay-mode reply for ShopOrderInfoNotPayActivity: on success it picks the route from
 * payType, calling the activity's Alipay or WeChat request when that app is installed, otherwise
 * opening the web pay page in WebViewActivity for request 51.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;

import app.http.JsonResponseHandler;
import app.util.AppUtils2;
import app.util.ToastUtils;
import constant.AppConfig;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IOrderPayRes;

class NotPayPayModeCallback extends JsonResponseHandler<IOrderPayRes>
{
	final ShopOrderInfoNotPayActivity activity;
	final String payType;

	NotPayPayModeCallback(ShopOrderInfoNotPayActivity activity, Class<IOrderPayRes> clazz, String s)
	{
		super(clazz);
		this.activity = activity;
		payType = s;
	}

	@Override
	public void onResult(int code, IOrderPayRes res, String message)
	{
		switch (code)
		{
			case 9990:
				if (res != null && res.isSuccess() && res.Value != null)
				{
					// payType must not be null; an unknown value, or a known one whose app is
					// missing, falls through to the web page.
					if (payType.equals("Alipay") && AppUtils2.isAppInstalled(activity.getApplicationContext(), "com.eg.android.AlipayGphone"))
					{
						activity.requestAlipayPay();
					}
					else if (payType.equals("WechatPay") && AppUtils2.isAppInstalled(activity.getApplicationContext(), "com.tencent.mm"))
					{
						activity.requestWechatPay();
					}
					else
					{
						Bundle bundle = new Bundle();
						bundle.putInt("Action", 51);
						bundle.putString("TargetUrl", AppConfig.paySendUrl + "?primaryId=" + activity.orderInfo.Primary.PrimaryId);
						activity.launchActivity(WebViewActivity.class, bundle, true, 51);
					}
				}
				break;

			case 9991:
				ToastUtils.showToast(activity, message);
				break;

			// A failed 9990 and code 9992 show no toast; only the loading dialog is dismissed.
			case 9993:
				ToastUtils.showToast(activity, R.string.network_connect_faild);
				break;
		}

		activity.dismissLoading();
	}

}
