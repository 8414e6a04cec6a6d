/*
 * Requests a page of 15 materials inside the type typesId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 二级素材请求
 * 
 */
public class IMateriaSubReq extends BaseRequest {

	public IMateriaSubReq(int pageIndex, String typesId) {
		this.put("typesId", typesId);
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 15);
	}

}
