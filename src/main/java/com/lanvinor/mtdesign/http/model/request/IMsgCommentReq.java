/*
 * Requests comment messages 15 at a time, after lastId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 评论消息
 * 
 */
public class IMsgCommentReq extends BaseRequest {

	public IMsgCommentReq(String lastId) {
		this.put("lastId", lastId);
		this.put("pageSize", 15);
	}

}
