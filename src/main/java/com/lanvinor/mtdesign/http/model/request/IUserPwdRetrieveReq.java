package com.lanvinor.mtdesign.http.model.request;

/**
 * 找回密码
 * 
 */
public class IUserPwdRetrieveReq extends BaseRequest {

	/**
	 * 找回密码
	 * 
	 * @param email
	 *            注册时用的邮箱
	 */
	public IUserPwdRetrieveReq(String email) {
		this.put("email", email);
	}

}
