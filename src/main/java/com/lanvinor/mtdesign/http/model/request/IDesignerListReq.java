/*
 * Requests designers by page number, 15 per page.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取达人或设计师列表
 * 
 */
public class IDesignerListReq extends BaseRequest {

	public IDesignerListReq(int pageIndex) {
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 15);
	}

}
