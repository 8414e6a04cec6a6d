/*
 * Creates an order from currency, address, logistics option, cart lines, coupon and the ticks, SKU
 * and work ids, all sent as one JSON body.
 */
package com.lanvinor.mtdesign.http.model.request;

import com.lanvinor.mtdesign.http.model.Cart;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单
 * 
 */
public class IOrderCreateReq extends BaseRequest {

	public IOrderCreateReq(int payCurrencyId, String addressId, String logisticsConfgId, ArrayList<Cart> list, String coupon, String primaryTicks, String skuId, String worksId) {
		
		// Switches the library to a JSON body so CartList is sent as a nested array.
		this.setUseJsonStreamer(true);
		
		this.put("ordersSources", 3);  // 订单来源
		this.put("payCurrencyId", payCurrencyId);
		this.put("addressId", addressId);
		this.put("logisticsConfgId", logisticsConfgId);
		JSONArray array = new JSONArray();
		// Each cart becomes an object of Key CartId and Value Num. A null list leaves CartList
		// out, and a JSONException keeps only the entries built before it.
		if(list != null) {
			try {
				int size = list.size();
				for(int i = 0; i < size; i++) {
					JSONObject mid = new JSONObject();
					mid.put("Key", list.get(i).CartId);
					mid.put("Value", list.get(i).Num);
					array.put(mid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.put("CartList", array);
		}
		
		this.put("coupon", coupon);
		
		this.put("PrimaryTicks", primaryTicks);
		this.put("SkuId", skuId);
		this.put("WorksId", worksId);
	}

}
