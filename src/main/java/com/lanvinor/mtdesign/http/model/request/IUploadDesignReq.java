/*
 * Uploads a saved work's image as base64, with flag fixed at 50.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 作品分享
 * 
 */
public class IUploadDesignReq extends BaseRequest {

	public IUploadDesignReq(String saveId, String base64) {
		this.put("saveId", saveId);
		this.put("flag", 50);
		this.put("base64", base64);
	}

}
