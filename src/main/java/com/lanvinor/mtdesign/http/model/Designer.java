/*
 * A designer profile with its list of authorized images. isDesigner compares IsDesigner with
 * IDE_TYPE_DESIGNER, and the constants at the end name the values 0 and 1.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Designer implements Serializable {
	
	/*   实体区*/

	/** 设计师ID */
	@Expose public String DesignerId;
	/** 用户ID */
	@Expose public String DesignerUserId;
	/** 用户昵称 */
	@Expose public String DesignerUserNickname;
	/** 用户头像 */
	@Expose public String DesignerAvatar;
	/** 签名 */
	@Expose public String DesignerSign;
	/** 是否收藏,设计师是否被关注 */
	@Expose public boolean Subscribe;
	/** 是否是设计师  1:是设计师  0:普通用户*/
	@Expose public int IsDesigner;
	
	/**
	 * 设计师授权列表
	 */
	@Expose public ArrayList<DesignerImage> Images;
		
	public boolean isDesigner() {
		return IsDesigner == IDE_TYPE_DESIGNER;
	}
	/**
	 * Each image links back to a design through DesignId.
	 */
	public class DesignerImage implements Serializable {
		/** 图片ID */ 
		@Expose public String ID; 
		/** 位置类型 0:代表热销 */ 
		@Expose public int PosType; 
		/** 授权图片 */ 
		@Expose public String ImgSource; 
		/** 收藏地址 */ 
		@Expose public String PropagandaUrl; 
		/** 关联上部授权 */ 
		@Expose public String DesignId; 
		/** 创建时间 */ 
		@Expose public Date CreateTime; 
	};
	
	/**
	 * isDesigner returns false for any value other than IDE_TYPE_DESIGNER, not just for this one.
	 */
	public static final int IDE_TYPE_ORDINARY =0;//普通用户
	public static final int IDE_TYPE_DESIGNER = 1;//设计者
}
