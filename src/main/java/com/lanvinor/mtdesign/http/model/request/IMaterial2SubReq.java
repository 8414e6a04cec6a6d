/*
 * Requests second-level materials of type typesId, 15 per page, by page number.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 二级素材请求
 * 
 */
public class IMaterial2SubReq extends BaseRequest {

	public IMaterial2SubReq(int pageIndex, String typesId) {
		this.put("typesId", typesId);
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 15);
	}

}
