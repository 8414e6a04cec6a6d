/*
 * Asks for discounted prices by sending coupon lines as a JSON body, together with the order
 * ticks, SKU id and work id.
 */
package com.lanvinor.mtdesign.http.model.request;

import com.lanvinor.mtdesign.http.model.OrderCoupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取优惠价格
 * 
 */
public class ICouponMoneyReq extends BaseRequest {

	public ICouponMoneyReq(ArrayList<OrderCoupon> list, String primaryTicks, String skuId, String worksid) {
		
		// Switches the library to send all parameters as a JSON body instead of form fields, so
		// the array below travels as JSON.
		this.setUseJsonStreamer(true);
		JSONArray array = new JSONArray();
		
		// A null list leaves the list key out; a JSONException stops the loop, but the lines built
		// so far are still sent.
		if(list != null) {
			try {
				int size = list.size();
				for(int i = 0; i < size; i++) {
					JSONObject mid = new JSONObject();
					mid.put("Num", list.get(i).Num);
					mid.put("CartId", list.get(i).CartId);
					mid.put("CouponCode", list.get(i).CouponCode);
					array.put(mid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.put("list", array);
		}
		this.put("PrimaryTicks", primaryTicks);
		this.put("SkuId", skuId);
		this.put("WorksId", worksid);
		
	}

}
