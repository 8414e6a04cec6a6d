/*
 * Requests one page of hot and newest items, 20 per page.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 热卖与最新
 * 
 */
public class IMallSpecialReq extends BaseRequest {

	public IMallSpecialReq(int pageIndex) {
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 20);
	}

}
