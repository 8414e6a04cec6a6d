package com.lanvinor.mtdesign.http.model.request;

/**
 * 用户密码修改
 * 
 */
public class IUserPwdChangeReq extends BaseRequest {

	/**
	 * 用户密码修改
	 * 
	 * @param userId
	 *            用户ID
	 * @param oldPwd
	 *            旧密码
	 * @param newPwd
	 *            新密码
	 */
	public IUserPwdChangeReq(String userId, String oldPwd, String newPwd) {
		this.put("userid", userId);
		this.put("oldpwd", oldPwd);
		this.put("newpwd", newPwd);
	}

}
