/*
 * Payment reply whose Value uses the nested BJson.Primary type instead of a full BJson.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.BJson;

/**
 * @ClassName: IOrderPayRes 
 * @Description: 支付返回内容
 */ 
public class IOrderPayRes extends BaseResponse {
	
	@Expose
	public BJson.Primary Value;

}
