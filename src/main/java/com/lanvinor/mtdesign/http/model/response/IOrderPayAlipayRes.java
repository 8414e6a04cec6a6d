/*
 * Alipay order reply whose Value is a single string from the server.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

/**
 * @ClassName: IOrderPayAlipayRes 
 * @Description: 订单信息
 */ 
public class IOrderPayAlipayRes extends BaseResponse{
	
	@Expose
	public String Value;

}
