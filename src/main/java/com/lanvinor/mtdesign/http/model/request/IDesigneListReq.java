/*
 * Requests works 20 per page after lastId, ordered by sortType.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取作品列表
 * 
 */
public class IDesigneListReq extends BaseRequest {

	public IDesigneListReq(int sortType, String lastId) {
		this.put("sortType", sortType);
		this.put("pageSize", 20);
		this.put("lastId", lastId);
	}
	
	/**
	 * Search variant: adds keywords and the tag id array to the same paging fields.
	 */
	public IDesigneListReq(int sortType, String lastId, String keywords, String[] tagIdList) {
		this.put("sortType", sortType);
		this.put("pageSize", 20);
		this.put("lastId", lastId);
		this.put("keywords", keywords);
		this.put("tagIdList", tagIdList);
	}

}
