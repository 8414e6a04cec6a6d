/*
 * Requests like messages 15 at a time, after lastId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 赞消息
 * 
 */
public class IMsgPraiseReq extends BaseRequest {

	public IMsgPraiseReq(String lastId) {
		this.put("lastId", lastId);
		this.put("pageSize", 15);
	}

}
