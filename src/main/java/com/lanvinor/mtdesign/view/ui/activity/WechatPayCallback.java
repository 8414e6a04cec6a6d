/*
 * Turns the WeChat pay response for ShopOrderInfoActivity into a WeChat SDK PayReq. The response
 * value is parsed as JSON into WeChatXML, and the request is filled from its mch_id, prepay_id and
 * nonce_str. The request is then signed and sent through the activity's wxApi. Unusable payloads,
 * or codes 9991 to 9993, post message 0 to the handler, and loading is dismissed in every case.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.Md5Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.lanvinor.mtdesign.http.model.response.IOrderPayWechatpayRes;
import com.lanvinor.mtdesign.http.model.response.WeChatXML;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.util.LinkedList;
import java.util.List;

class WechatPayCallback extends JsonResponseHandler<IOrderPayWechatpayRes>
{
	final ShopOrderInfoActivity activity;
	
	WechatPayCallback(ShopOrderInfoActivity activity, Class<IOrderPayWechatpayRes> clazz)
	{
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int code, IOrderPayWechatpayRes res, String message)
	{
		switch (code)
		{
			case 9990:
				if (res != null && res.isSuccess() && res.Value != null)
				{
					String value = res.Value;
					WeChatXML xml = getGson().fromJson(value, WeChatXML.class);
					PayReq req = new PayReq();
					req.appId		= "YOUR_WECHAT_APP_ID";
					req.partnerId	= xml.xml.mch_id;
					req.prepayId	= xml.xml.prepay_id;
					req.packageValue= "Sign=WXPay";
					req.nonceStr	= xml.xml.nonce_str;
					// Whole seconds since the epoch: for example, 12345678 ms gives "12345".
					req.timeStamp	= String.valueOf(System.currentTimeMillis() / 1000);
					// The keys are added in ascending ASCII order, so the joined string reads
					// appid=..&noncestr=..&package=..&partnerid=..&prepayid=..&timestamp=..&key=..,
					// with each pair followed by &.
					List<NameValuePair> params = new LinkedList<NameValuePair>();
					params.add(new BasicNameValuePair("appid", req.appId));
					params.add(new BasicNameValuePair("noncestr", req.nonceStr));
					params.add(new BasicNameValuePair("package", req.packageValue));
					params.add(new BasicNameValuePair("partnerid", req.partnerId));
					params.add(new BasicNameValuePair("prepayid", req.prepayId));
					params.add(new BasicNameValuePair("timestamp", req.timeStamp));
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < params.size(); i++)
					{
						builder.append(params.get(i).getName());
						builder.append('=');
						builder.append(params.get(i).getValue());
						builder.append('&');
					}
					builder.append("key=").append("YOUR_WECHAT_API_KEY");
					Md5Util util = new Md5Util();
		            // The md52 result over the string's default-charset bytes is uppercased and
		            // becomes req.sign. Changing any req field used above after this point would
		            // leave it out of step with the signature.
		            req.sign = util.md52(builder.toString().getBytes()).toUpperCase();
					activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
		            activity.wxApi.sendReq(req);
				}
				else
				{
					activity.handler.sendEmptyMessage(0);
				}
				break;
				
			case 9991:
			case 9992:
			case 9993:
				activity.handler.sendEmptyMessage(0);
				break;
				
			default:
				break;
		}
		activity.dismissLoading();
	}
}
