/*
 * Requests orders 20 per page, with isUnComplete fixed at 0.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取订单列表
 * 
 */
public class IOrderListReq extends BaseRequest {

	public IOrderListReq(int pageIndex) {
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 20);
		this.put("isUnComplete", 0);
	}

}
