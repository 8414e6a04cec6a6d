/*
 * Sends the id of the address to make the default shipping address.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 默认收货地址修改
 *
 */
public class IAddressDefaultReq extends BaseRequest {

	public IAddressDefaultReq(String addressId) {
		this.put("addressId", addressId);
	}

}
