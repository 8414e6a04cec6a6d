/*
 * Sends one cart entry id with its new item count.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 商店 修改商品数量
 * 
 */
public class ICartChangeNumReq extends BaseRequest {

	public ICartChangeNumReq(String cartId, int num) {
		this.put("CartId", cartId);
		this.put("num", num);
	}

}
