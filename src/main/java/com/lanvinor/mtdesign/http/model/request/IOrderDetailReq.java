/*
 * Fetches the details of one unpaid order by primaryId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取未支付订单的详细信息
 * 
 */
public class IOrderDetailReq extends BaseRequest {
	
	public IOrderDetailReq(String primaryId) {
		this.put("primaryId", primaryId);
	}

}
