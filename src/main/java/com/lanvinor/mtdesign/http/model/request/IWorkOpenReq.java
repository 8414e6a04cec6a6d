/*
 * Shares or unshares work workId according to the isOpen number.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 作品共享 取消共享
 * 
 */
public class IWorkOpenReq extends BaseRequest {

	public IWorkOpenReq(String workId, int isOpen) {
		this.put("workId", workId);
		this.put("isOpen", isOpen);
	}

}
