/*
 * Login reply whose Value carries a UserInfo.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.UserInfo;

public class ILoginRes extends BaseResponse {
	
	@Expose
	public UserInfo Value;

}
