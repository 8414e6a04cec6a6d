/*
 * Asks whether order primaryId has been paid.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 查询订单是否已支付
 * 
 */
public class IOrderIsPayReq extends BaseRequest {

	public IOrderIsPayReq(String primaryId) {
		this.put("primaryId", primaryId);
	}

}
