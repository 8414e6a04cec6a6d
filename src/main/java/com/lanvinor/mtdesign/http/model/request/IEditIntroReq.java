/*
 * Sends the user's new self-introduction text.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 修改用户介绍
 * 
 */
public class IEditIntroReq extends BaseRequest {

	public IEditIntroReq(String userIntroduction) {
		this.put("userIntroduction", userIntroduction);
	}

}
