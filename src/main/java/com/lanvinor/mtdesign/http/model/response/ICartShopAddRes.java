/*
 * Reply to adding an item to the cart; Value is the returned cart ID.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class ICartShopAddRes extends BaseResponse{
	
	/**
	 * 购物车id
	 */
	@Expose
	public String Value;

}
