/*
 * Requests the shipping cost for the given country id.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取运费接口
 * 
 */
public class IShippingReq extends BaseRequest {

	public IShippingReq(String countryId) {
		this.put("countryId", countryId);
	}

}
