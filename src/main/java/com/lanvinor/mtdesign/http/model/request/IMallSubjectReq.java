/*
 * Requests one page of works in the given subject, 20 per page.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取专题作品列表
 * 
 */
public class IMallSubjectReq extends BaseRequest {

	public IMallSubjectReq(String subjectId, int pageIndex) {
		this.put("subjectId", subjectId);
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 20);
	}

}
