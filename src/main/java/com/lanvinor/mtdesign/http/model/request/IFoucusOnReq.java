/*
 * Follows or unfollows followUserId, depending on whether isFollow is true or false.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 关注与取消关注
 * 
 */
public class IFoucusOnReq extends BaseRequest {

	public IFoucusOnReq(String followUserId, boolean isFollow) {
		this.put("followUserId", followUserId);
		this.put("isFollow", isFollow);
	}
}
