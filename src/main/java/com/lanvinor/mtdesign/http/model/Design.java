/*
 * A design record from the server plus a locally computed total. mTotalPrice stays 0 until
 * updateTotalPrice runs.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class Design implements Serializable {

	/*实体区*/
	/** 授权ID */
	@Expose public String DesignId;
	/** 所属作者 */
	@Expose public String UserId; 
	/** 描述 */
	@Expose public String Title; 
	/** 设计者 */
	@Expose public int IsDesigner; 
	/** 版本 */
	@Expose public String Version; 
	/** 创建时间 */
	@Expose public Date CreateTime;
	/** 推荐链接 */
	@Expose public String PropagandaUrl;  
	/** SOURCE图 */
	@Expose public String ImgSource;
	/** 佣金 */
	@Expose public float Price; 
	
	/** 默认衣服ID */
	@Expose public String DefaultGoodsId;
	/** 默认颜色ID */
	@Expose public int DefaultColorId; 

	/** 评论数 */
	@Expose public int CommentCount;
	
	/** 用户名 */
	@Expose public String UserNickName;
	/** 头像 */
	@Expose public String UserAvatar;
	
	/*程序区*/
	public float mTotalPrice ; //总价
	
	public float getTotalPrice() {
		return mTotalPrice;
	}

	/**
	 * 更新价格，原价加上计算的价格
	 * @param calculatePrice 计算的价格，装饰品的价格
	 */
	public void updateTotalPrice(float calculatePrice) {
		// Replaces the total rather than adding to it: a Price of 20 and a decoration price of 5.5
		// give 25.5, however many times it is called.
		mTotalPrice = Price+calculatePrice;
	}
	
	/**
	 * Only the value 1 counts as a designer; 0 or any other value returns false.
	 */
	public boolean isDesigner() {
		return IsDesigner == 1;
	}
}
