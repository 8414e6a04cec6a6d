package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Status codes such as IsState and State arrive as strings, so compare with "3" rather than 3.
 * Unlike most models here, this class is not Serializable.
 */
public class LogisticsOrder {
	@Expose public String OrderId;//**订单号 物流订单关联 
	@Expose public String OrderCode ;//**物流订单号 物流订单号  重新生成订单  是第一标志  订单编号重新给出  用于用户打印 
	@Expose public String Status ;//**物流公司状态
	@Expose public String Message ;//错误信息
	@Expose public String FromAddress  ;//寄件地址  结构化  先有不公布
	@Expose public String ToAddress ;//收件地址  结构化  先有不公布
	@Expose public String Company ; //公司 
	@Expose public String Number ; //运单号  
	@Expose public String Remark ; //备注 
	@Expose public String IsState; //轨迹状态  0:待揽件  1:在途中   2:已签收（用户表检测）
	@Expose public String State; //快递单当前状态，包括0在途，1揽件，2疑难，3签收，4退签，5派件，6退回  这里暂时只有正常的0 1 3  比较多状态 其他状态 
	@Expose public String IsLoad  ; //是否 下单  1:下单
	@Expose public String IsSubscibe  ; //是否已经 线程接收   判断是否需要 发第二单验证   底层没法对网络是否错误 判断   只能手动设置
	@Expose public String CreateTime ; //时间 
	@Expose public ArrayList<LogisticsDetail> Details;

}
