/*
 * Like the first-level material request, but one group per page and a libraryNum chosen by the
 * caller.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 一级素材请求
 * 
 */
public class IMaterial2Req extends BaseRequest {

	public IMaterial2Req(int pageIndex, int libraryNum) {
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 1);
		this.put("libraryNum", libraryNum);
	}

}
