/*
 * Sends a single cart entry id to remove it from the cart.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 商店 删除购物车商品
 * 
 */
public class ICartDeleteReq extends BaseRequest {

	public ICartDeleteReq(String cartId) {
		this.put("CartId", cartId);
	}

}
