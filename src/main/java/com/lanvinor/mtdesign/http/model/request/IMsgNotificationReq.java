/*
 * Requests notification messages 15 at a time, continuing after lastId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 通知消息
 * 
 */
public class IMsgNotificationReq extends BaseRequest {

	public IMsgNotificationReq(String lastId) {
		this.put("lastId", lastId);
		this.put("pageSize", 15);
	}

}
