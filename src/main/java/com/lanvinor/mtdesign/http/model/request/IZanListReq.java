/*
 * Requests who liked a work; the uid argument is sent as designId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取作品点赞列表
 * 
 */
public class IZanListReq extends BaseRequest {

	public IZanListReq(String uid,String lastId,int pageSize) {
		this.put("designId", uid);
		this.put("lastId", lastId);
		this.put("pageSize", pageSize);
	}

}
