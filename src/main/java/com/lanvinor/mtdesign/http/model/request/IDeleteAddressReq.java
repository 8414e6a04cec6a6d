/*
 * Sends the id of the shipping address to delete, under AddressId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 删除收货地址
 * 
 */
public class IDeleteAddressReq extends BaseRequest {

	/**
	 * @param addressId 地址ID
	 */
	public IDeleteAddressReq(String addressId) {
		this.put("AddressId", addressId);
	}

}
