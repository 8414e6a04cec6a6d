/*
 * Share reply whose Value is a single coupon number string.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IShareMoneyRes extends BaseResponse {
	/**
	 * 分享优惠券号码
	 */
	@Expose
	public String Value;
}
