/*
 * Sends a login name and password to sign in.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 登录请求
 * 
 */
public class IUserLoginReq extends BaseRequest {

	public IUserLoginReq(String name, String pwd) {
		this.put("LoginName", name);
		this.put("Pwd", pwd);
	}

}
