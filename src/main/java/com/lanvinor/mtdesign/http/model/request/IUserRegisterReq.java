/*
 * Registers an account; the login name is also sent as the initial nickname.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 用户注册
 * 
 */
public class IUserRegisterReq extends BaseRequest {

	public IUserRegisterReq(String loginName, String pwd, String mail) {
		this.put("LoginName", loginName);
		this.put("NickName", loginName);
		this.put("Pwd", pwd);
		this.put("Mail", mail);
	}

}
