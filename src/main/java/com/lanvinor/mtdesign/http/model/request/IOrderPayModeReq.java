/*
 * Changes the payment mode of order primaryId to modeId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 修改订单支付方式
 * 
 */
public class IOrderPayModeReq extends BaseRequest {

	public IOrderPayModeReq(String primaryId, String modeId) {
		this.put("primaryId", primaryId);
		this.put("modeId", modeId);
	}

}
