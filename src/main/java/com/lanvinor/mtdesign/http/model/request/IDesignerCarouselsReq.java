/*
 * Requests carousel images, choosing the set by sortType.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 获取达人或设计师轮播图片
 * 
 */
public class IDesignerCarouselsReq extends BaseRequest {

	public IDesignerCarouselsReq(int sortType) {
		this.put("SortType", sortType);
	}

}
