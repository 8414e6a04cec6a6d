package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

/**
 * @ClassName: IOrderPayWechatpayRes 
 * @Description: 微信支付 订单信息
 */
public class IOrderPayWechatpayRes extends BaseResponse {

	/**
	 * A raw string from the server; it is null on failure.
	 */
	@Expose
	public String Value;

}
