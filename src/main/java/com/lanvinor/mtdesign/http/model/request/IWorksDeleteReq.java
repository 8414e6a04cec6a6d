/*
 * Sends the id of the work to delete.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 删除作品
 * 
 */
public class IWorksDeleteReq extends BaseRequest {

	public IWorksDeleteReq(String worksId) {
		this.put("worksId", worksId);
	}

}
