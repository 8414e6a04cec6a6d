/*
 * Sends a coupon code together with cart quantities packed into a JSON text field.
 */
package com.lanvinor.mtdesign.http.model.request;

import com.lanvinor.mtdesign.http.model.Cart;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店 立即使用增加购物车 发送优惠券数量接口
 * 
 */
public class ICartCouponReq extends BaseRequest {

	public ICartCouponReq(String coupon, ArrayList<Cart> list) {
		this.put("coupon", coupon);
		// A null list throws here; an empty list skips the loop and sends the text {}.
		int size = list.size();
		JSONObject selectCart = new JSONObject();
		for(int i = 0; i < size; i++) {
			try {
				selectCart.put("Key", list.get(i).CartId);
				selectCart.put("Value", list.get(i).Num);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The object is converted to a string, so it travels as one text field rather than as
		// nested parameters.
		this.put("selectCart", selectCart.toString());
	}
}
