package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class WorksUserExt implements Serializable{

	public static final int WORKS_TYPE_USER = 0;
	public static final int WORKS_TYPE_DESIGNER = 1;

	/**
	 * Values for IsOpen. TempGoodsTrans.isDesignOpen treats only 1 as public.
	 */
	public static final int DESIGN_WORKS_PRIVATE = 0;
	public static final int DESIGN_WORKS_PUBLIC = 1;

	@Expose
	public String WorksId;//String 作品ID
	@Expose
	public String GoodsId;//String 产品ID
	@Expose
	public String UserId;//String 用户ID
	/**
	 * Held as a float. Per the field note, 0 marks the work as not public.
	 */
	@Expose
	public float Price;//double 价格（0即为非公开）
	@Expose
	public int Color;//int 颜色
	@Expose
	public int SizeId;//int 尺码
	@Expose
	public int State;//int 状态(0待审核，1审核通过，2审核不通过)
	@Expose
	public int WorkType;//	int 作品类型（0用户作品，1设计师作品）
	@Expose
	public int IsOpen;//	int 是否开放（0不公开，1公开）
	@Expose
	public int CommentCount;//int 评论数量（备用）
	@Expose
	public int ZanCount;//int 点赞数量（备用）
	@Expose
	public ArrayList<WorksImage> Source;//{[Image]}	作品结构图片
	
	public GoodsSku sku;
}
