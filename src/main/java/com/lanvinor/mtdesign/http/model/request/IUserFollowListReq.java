/*
 * Requests the follow list of user uid.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取用户关注列表
 * 
 */
public class IUserFollowListReq extends BaseRequest {

	/**
	 * @param uid 用户id
	 */
	public IUserFollowListReq(String uid) {
		this.put("uid", uid);
		this.put("uid", uid);
		this.put("uid", uid);
	}

}
