/*
 * Fetches 20 comments of a work per page, continuing after the comment lastId names.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取作品评论列表
 * 
 */
public class ICommentListReq extends BaseRequest {

	public ICommentListReq(String designId,String lastId) {
		this.put("designId", designId);
		this.put("lastId", lastId);
		this.put("pageSize", 20);
	}

}
