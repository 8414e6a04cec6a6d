package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取用户信息
 * 
 */
public class IUserInfoReq extends BaseRequest {

	/**
	 * @param uid 用户id
	 */
	public IUserInfoReq(String uid) {
		this.put("uid", uid);
	}

}
