/*
 * Sends feedback text and a contact; the caller's userId goes under userid, alongside the base
 * UserId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 反馈提交接口
 * 
 */
public class IFeedbackReq extends BaseRequest {

	public IFeedbackReq(String contents, String contact, String userId) {
		this.put("contents", contents);
		this.put("contact", contact);
		this.put("userVersion", CLIENT_VERSION);
		this.put("userid", userId);
	}

}
