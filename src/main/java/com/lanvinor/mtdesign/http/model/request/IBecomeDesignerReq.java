/*
 * Sends a display name, mail and phone number as an application to become a designer.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 成为设计师接口
 * 
 */
public class IBecomeDesignerReq extends BaseRequest {

	public IBecomeDesignerReq(String dName, String mail, String phoneNumber) {
		this.put("DName", dName);
		this.put("mail", mail);
		this.put("phoneNumber", phoneNumber);
	}

}
