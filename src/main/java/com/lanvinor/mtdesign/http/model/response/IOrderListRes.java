/*
 * Paged order list reply. Value is an AJson holding a PageModel and a List of BJson orders. The
 * class also defines the order status codes.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.PageModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: IOrderListRes 
 * @Description: 订单列表返回
 */ 
public class IOrderListRes extends BaseResponse {
	
	/**
	 * The status codes run from 0 to 8 with no gaps, nine states in all, and each constant names
	 * one value.
	 */
	public static final int NSOrderStatusNew     	= 0;    	//新生成
	public static final int NSOrderStatusNoPay   	= 1;            //等待付款
	public static final int NSOrderStatusPayed 		= 2;            //生成-已支付
	public static final int NSOrderStatusConfirm    = 3;            //确认
	public static final int NSOrderStatusSend    	= 4;            //发货
	public static final int NSOrderStatusFinish     = 5;            //完成
	public static final int NSOrderStatusTimeOut    = 6;            //超时
	public static final int NSOrderStatusClose   	= 7;            //关闭
	public static final int NSOrderStatusPrinted    = 8;            //已打印
	

	@Expose
	public AJson Value;

	/**
	 * AJson uses the same PageModel plus List layout as the other paged replies.
	 */
	public class AJson implements Serializable {
		@Expose
		public PageModel PageModel;
		@Expose
		public ArrayList<BJson> List;
		
	}

}
