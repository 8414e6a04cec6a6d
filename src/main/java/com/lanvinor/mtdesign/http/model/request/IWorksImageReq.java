/*
 * Submits a saved work's base64 image, with flag fixed at 50.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 提交作品到服务器
 * 
 */
public class IWorksImageReq extends BaseRequest {

	public IWorksImageReq(String saveId, String base64) {
		this.put("flag", 50);
		this.put("saveId", saveId);
		this.put("base64", base64);
	}

}
