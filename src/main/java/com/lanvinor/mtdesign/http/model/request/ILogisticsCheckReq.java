/*
 * Asks for the shipping tracking details of order primaryId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 查看物流详细
 * 
 */
public class ILogisticsCheckReq extends BaseRequest {

	public ILogisticsCheckReq(String primaryId) {
		this.put("primaryId", primaryId);
	}

}
