/*
 * Reply whose Value lists the cart as Cart objects, read together with the inherited Status check.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.Cart;

import java.util.ArrayList;

public class ICartRes extends BaseResponse{
	
	/**购物车列表*/
	@Expose
	public ArrayList<Cart> Value;


}
