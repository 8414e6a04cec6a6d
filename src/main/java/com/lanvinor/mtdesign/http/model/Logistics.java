package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Carrier option from the server. Its fee fields are plain floats, and this class does no fee
 * arithmetic.
 */
public class Logistics implements Serializable {

	@Expose public String ConfigId;//**自增ID 
	@Expose public String Name;//**快递公司名  程序接口对应用
	@Expose public String Title;//**后端统计用
	@Expose public String Explain; //**描述 
	@Expose public float First; //** 第一个
	@Expose public float Rate; //汇率 后面x1/rate 作为value增加
	@Expose public float OpExp;//处理费
	
	@Expose public float FirstPrice; //** 首张
	@Expose public float ContinuePrice;//** 续件费用
	@Expose public float ContinueEach;//续件 连续每多少件来统计
}
