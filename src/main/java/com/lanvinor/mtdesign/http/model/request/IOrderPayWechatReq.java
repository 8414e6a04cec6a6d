/*
 * Starts a WeChat payment for an order and passes the client IP with it.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 微信支付
 * 
 */
public class IOrderPayWechatReq extends BaseRequest {

	public IOrderPayWechatReq(String primaryId, String clientIp) {
		this.put("primaryId", primaryId);
		this.put("clientIp", clientIp);
	}

}
