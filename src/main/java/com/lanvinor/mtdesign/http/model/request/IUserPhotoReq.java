/*
 * Sets an avatar from an uploaded file code; the userId argument replaces the session UserId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 设置个人头像
 * 
 */
public class IUserPhotoReq extends BaseRequest {

	/**
	 * 设置用户头像
	 * 
	 */
	public IUserPhotoReq(String userId, String fileCode) {
		this.put("UserId", userId);
		this.put("FileCode", fileCode);
	}

}
