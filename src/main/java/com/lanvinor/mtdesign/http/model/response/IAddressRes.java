/*
 * Reply whose Value is a single AddressInfo, beside the inherited status fields.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.AddressInfo;

public class IAddressRes extends BaseResponse{
	
	@Expose
	public AddressInfo Value;

}
