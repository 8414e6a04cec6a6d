/*
 * Sends the id of an unpaid order so it is closed.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 关闭未支付订单
 * 
 */
public class IOrderCloseReq extends BaseRequest {

	public IOrderCloseReq(String primaryId) {
		this.put("primaryId", primaryId);
	}

}
