/*
 * Passes the whole list of cart ids under one key for the library to encode.
 */
package com.lanvinor.mtdesign.http.model.request;

import java.util.ArrayList;

/**
 * 商店 批量删除购物车商品
 * 
 */
public class ICartBatchDeleteReq extends BaseRequest {

	public ICartBatchDeleteReq(ArrayList<String> listCartId) {
		this.put("listCartId", listCartId);
	}

}
