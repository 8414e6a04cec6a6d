/*
 * Payment check reply; Value stays false when the field is missing.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

/**
 * @ClassName: IOrderIsPayRes 
 * @Description: 检查订单是否支付
 */ 
public class IOrderIsPayRes extends BaseResponse {
	
	@Expose
	public boolean Value;


}
