/*
 * Requests recommended goods, 20 per page, by page number.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 基础商品推荐
 * 
 */
public class IMallHotSaleReq extends BaseRequest {

	public IMallHotSaleReq(int tabsId, int sortType, int pageIndex) {
		// -1 表示不传该参数
		if(tabsId != -1) {
			this.put("tabsId", tabsId);
		}
		
		if(sortType != -1) {
			this.put("sortType", sortType);
		}
		
		this.put("pageIndex", pageIndex);
		this.put("pageSize", 20);
	}

}
