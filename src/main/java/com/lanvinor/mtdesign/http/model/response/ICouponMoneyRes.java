/*
 * Reply describing coupon amounts. Value holds share text, a map from key to amount, a list of
 * CouponMoney entries and a coupon count. Both find methods read the first map entry, so calling
 * them together gives a matching key and amount.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.CouponMoney;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ICouponMoneyRes extends BaseResponse{
	
	/**优惠券信息*/
	@Expose
	public ICouponMoneyMode Value;
	
	public class ICouponMoneyMode implements Serializable {
		/**共享描述*/
		@Expose
		public String ShareDescription;
		/**优惠券金钱配置，根据共享按次序进行选择*/
		@Expose
		public Map<String, Float> CouponMoney;
		/**优惠券代码*/
		@Expose
		public ArrayList<CouponMoney> Coupon;
		/**用户优惠券总数*/
		@Expose
		public int UserCouponCnt;
		
		/**
		 * Returns the first key in the map's iteration order, or null for an empty map.
		 * CouponMoney must be non-null. Example: {"A"=5.0, "B"=8.0} iterated in that order gives
		 * "A".
		 */
		public String findCouponCode(){
			String tempCouponCode = null;
			for (Map.Entry<String, Float> entry : this.CouponMoney.entrySet()) {
			    tempCouponCode = entry.getKey();
				break;
			}
			return tempCouponCode;
		}
		
		/**
		 * Returns the first value unboxed to float, or 0 for an empty map; the map above gives
		 * 5.0.
		 */
		public float findCouponMoneys(){
			float tempCouponMoneys = 0 ;
			for (Map.Entry<String, Float> entry : this.CouponMoney.entrySet()) {
			    tempCouponMoneys = entry.getValue();
				break;
			}
			return tempCouponMoneys;
		}
	}
	

}
