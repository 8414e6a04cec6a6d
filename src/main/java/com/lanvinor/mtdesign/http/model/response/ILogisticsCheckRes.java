/*
 * Reply whose Value is a single LogisticsOrder, next to the inherited Status and error texts.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.LogisticsOrder;

/**
 * @ClassName: ILogisticsCheckRes 
 * @Description: 物流查询
 */ 
public class ILogisticsCheckRes extends BaseResponse {
	
	@Expose
	public LogisticsOrder Value;

}
