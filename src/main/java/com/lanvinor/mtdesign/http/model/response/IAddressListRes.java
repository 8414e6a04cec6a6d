/*
 * Reply whose Value is a list of AddressInfo objects, alongside the inherited Status and error
 * fields.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.AddressInfo;

import java.util.ArrayList;

public class IAddressListRes extends BaseResponse {

	@Expose
	public ArrayList<AddressInfo> Value;

}
