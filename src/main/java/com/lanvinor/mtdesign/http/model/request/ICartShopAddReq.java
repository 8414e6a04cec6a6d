/*
 * Adds a quantity of one SKU of a work to the cart; the worksid argument goes under the key
 * worksId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 商店 增加商品进购物车
 * 
 */
public class ICartShopAddReq extends BaseRequest {

	public ICartShopAddReq(String skuId, String worksid, int num) {
		this.put("skuId", skuId);
		this.put("worksId", worksid);
		this.put("num", num);
	}

}
