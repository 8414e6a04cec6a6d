/*
 * Requests the shared works of user uid, 20 per page.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取用户的共享作品
 * 
 */
public class IUserDesignReq extends BaseRequest {

	public IUserDesignReq(String uid, int pageIndex) {
		this.put("uid", uid);
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 20);
		
	}

}
