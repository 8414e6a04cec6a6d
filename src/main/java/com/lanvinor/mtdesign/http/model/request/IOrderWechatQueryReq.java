/*
 * Queries the WeChat payment result for order primaryId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 微信支付结果查询
 * 
 */
public class IOrderWechatQueryReq extends BaseRequest {

	public IOrderWechatQueryReq(String primaryId) {
		this.put("primaryId", primaryId);
	}

}
