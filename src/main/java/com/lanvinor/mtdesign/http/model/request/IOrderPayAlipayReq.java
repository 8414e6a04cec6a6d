/*
 * Starts an Alipay payment for order primaryId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 支付宝支付
 * 
 */
public class IOrderPayAlipayReq extends BaseRequest {

	public IOrderPayAlipayReq(String primaryId) {
		this.put("primaryId", primaryId);
	}

}
