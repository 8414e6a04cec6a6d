/*
 * Requests material groups five per page, with libraryNum fixed at nine.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 一级素材请求
 * 
 */
public class IMateriaReq extends BaseRequest {

	public IMateriaReq(int pageIndex) {
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 5);
		this.put("libraryNum", 9);  // 每次都取9个数量
	}

}
