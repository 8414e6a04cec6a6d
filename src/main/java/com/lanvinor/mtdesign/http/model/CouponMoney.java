package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

//现金券实体 
public class CouponMoney implements Serializable {
	/*
	 SysCounpon
	 */
	@Expose public String CouponCode; 
	@Expose public String UserId; //关联用户 
	@Expose public int Type; //类型 1 满减 2 打折 
	@Expose public float Reduction; //满减  
	@Expose public float Discount; //打折 
	/**
	 * Consumption is an int while Reduction and Discount are floats, so the threshold holds whole
	 * amounts only.
	 */
	@Expose public int Consumption;//总金额 
	@Expose public int LimitNum; //限制张数 
	@Expose public int UseNum;  //可用张数
	@Expose public Date CreatedTime; 
	@Expose public Date EndTime; 
	@Expose public String Title; //现金券title
	@Expose public String CouponDescription;//现金券描述 
	@Expose public String IsLoad; //下载地址 
	/*UserCounpon*/ 
	@Expose public int Status; //类型 0已使用 1未使用 
	}
