/*
 * Fetches the details of work designId of kind designType.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 作品详情获取
 * 
 */
public class IProductDetailReq extends BaseRequest {

	public IProductDetailReq(String designId, int designType) {
		this.put("designId", designId);
		this.put("designType", designType);
	}

}
