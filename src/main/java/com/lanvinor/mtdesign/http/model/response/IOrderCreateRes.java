/*
 * Order creation reply whose Value is a BJson, the same type used by the order detail and list
 * replies.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.BJson;

/**
 * @ClassName: IOrderCreateRes 
 * @Description: 订单信息
 */ 
public class IOrderCreateRes extends BaseResponse {
	
	@Expose
	public BJson Value;

}
