/*
 * Requests the follows of user uid, paged by lastId, with a page size the caller sets.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取我的关注
 * 
 */
public class IMyAttentionReq extends BaseRequest {

	public IMyAttentionReq(String uid, String lastId, int pageSize) {
		this.put("uid", uid);
		this.put("lastId", lastId);
		this.put("pageSize", pageSize);
	}

}
