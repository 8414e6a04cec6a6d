/*
 * Sends the edited fields of an existing shipping address, identified by addressId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 编辑收货地址
 * 
 */
public class IUpdateAddressReq extends BaseRequest {

	/**
	 * 编辑收货地址
	 * 
	 */
	public IUpdateAddressReq(
		String addressId, 
		String countryId,
		String lastName,
		String firstName,
		String phone,
		String address2,
		String address1,
		String city,
		String area,
		String villages,
		String zipCode,
		String companyName,
		String telephone 
	) {
		// These keys are mostly lower-case, unlike the new-address request, with Villages the
		// exception; renaming one changes what the server receives.
		this.put("addressId", addressId);
		this.put("countryId", countryId);
		this.put("lastName", lastName);
		this.put("firstName", firstName);
		this.put("phone", phone);
		this.put("address2", address2);
		this.put("address1", address1);
		this.put("city", city);
		this.put("area", area);
		this.put("Villages", villages);
		this.put("zipCode", zipCode);
		this.put("companyName", companyName);
		this.put("telephone", telephone);
	}

}
