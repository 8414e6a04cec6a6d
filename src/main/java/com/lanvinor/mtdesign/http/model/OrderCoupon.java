/*
 * Pairs a cart line, by CartId, with a coupon code and a Num count.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OrderCoupon implements Serializable {
	
	@Expose public String CartId;
	@Expose public String CouponCode;
	@Expose public int Num;

}
