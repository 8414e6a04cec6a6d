/*
 * Carries every field of a new shipping address under the key spellings written here, which differ
 * in case from those used when editing an address.
 */
package com.lanvinor.mtdesign.http.model.request;

import com.lanvinor.mtdesign.view.account.UserSession;

/**
 * 添加收货地址
 * 
 */
public class IAddressNewReq extends BaseRequest {

	public IAddressNewReq(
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
			String telePhone
	) {
		// Puts the session user id again under the key the base constructor already filled,
		// replacing that value.
		this.put("UserId", UserSession.getInstance().getUserId());
		this.put("countryId", countryId);
		this.put("LastName", lastName);
		this.put("FirstName", firstName);
		this.put("Phone", phone);
		this.put("Address2", address2);
		this.put("Address1", address1);
		this.put("City", city);
		this.put("Area", area);
		this.put("Villages", villages);
		this.put("zipCode", zipCode);
		this.put("companyName", companyName);
		this.put("TelePhone", telePhone);
	}

}
