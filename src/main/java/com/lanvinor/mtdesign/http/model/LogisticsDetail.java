package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

/**
 * All fields are strings here, Ftime included, unlike the Date used in BJson.RecentExpress.
 */
public class LogisticsDetail {
		
		//物流信息 Express  OrderDetail
		@Expose public String DetailsId ; //实体ID  自增
		@Expose public String OrderId ; //订单ID 
		@Expose public String Context ; //详细内容 
		@Expose public String Time ; //时间 
		@Expose public String Ftime; //接收ID 时间   有可能相同  检测 
		@Expose public String IsLoad ; //是否 下单  1:下单
	
}
