/*
 * Fetches the user's coupons 20 at a time, after lastId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取优惠券列表
 * 
 */
public class ICouponListReq extends BaseRequest {

	public ICouponListReq(String lastId) {
		this.put("lastId", lastId);
		this.put("pagesize", 20);
	}

}
