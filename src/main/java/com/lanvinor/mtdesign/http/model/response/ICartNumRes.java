/*
 * Reply whose Value is the cart count, which stays 0 when the field is absent.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class ICartNumRes extends BaseResponse{
	
	/**购物车数量*/
	@Expose
	public int Value;
	

}
