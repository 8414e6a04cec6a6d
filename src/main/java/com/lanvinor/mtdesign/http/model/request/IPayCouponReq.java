/*
 * Checks a coupon against a SKU and a work, with the fields sent as a JSON body.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 查看优惠券是否可以使用
 * 
 */
public class IPayCouponReq extends BaseRequest {

	public IPayCouponReq(String coupon, String skuId, String worksId) {
		this.setUseJsonStreamer(true);
		this.put("coupon", coupon);
		this.put("SkuId", skuId);
		this.put("WorksId", worksId);
	}

}
