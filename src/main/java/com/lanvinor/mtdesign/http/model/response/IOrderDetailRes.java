/*
 * Order detail reply; Value is a BJson, as in the create and list order replies.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.BJson;

/**
 * @ClassName: IOrderDetailRes 
 * @Description: 订单详情
 */ 
public class IOrderDetailRes extends BaseResponse{
	@Expose
	public BJson Value;

}
