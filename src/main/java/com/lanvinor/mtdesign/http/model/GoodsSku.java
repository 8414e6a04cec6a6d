package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One color of a goods item. Each size of that color has its own SkuId in SizeList, which
 * Goods.getGoodsSku(String) searches.
 */
public class GoodsSku implements Serializable {

	/** SkuID */
	@Expose public String SkuId;  
	/** SKu名称 */
	@Expose public String Name;
	/** 总价 */
	@Expose public float Price;
	/** 质量 */
	@Expose public int Weight;
	/** 衣服ID */
	@Expose public String GoodsId;
	/** 颜色ID */
	@Expose public int ColorId;
	/** 工艺ID */
	@Expose public int BuildId;
	/** 尺码ID */
	@Expose public int SizeId;
	/** 尺码列表*/
	@Expose public ArrayList<Size> SizeList;
	/** 区域 */
	@Expose public ArrayList<SkuRegion> Workspaces;
	
	/**
	 * Links one SizeId to the SkuId used for that size.
	 */
	public class Size implements Serializable {
		/** SKUID*/
		@Expose public String SkuId;
		/** 尺码ID*/
		@Expose public int SizeId;
	}
	
	/** 功能区域 
	 * */	
	public class SkuRegion implements Serializable {
		/** 类型ID */
		@Expose public int PosType;  
		/** 坐标位置 X*/
		@Expose public int X;
		/** 坐标位置 Y*/
		@Expose public int Y;
		/** 宽 */
		@Expose public int W;
		/** 高 */
		@Expose public int H;
		/** 系数Dpi,成片转矢量的系数(换算公式 size=单位/Dpi) */
		@Expose public String Dpi; 
		/** 衣服形状 */
		@Expose public String ShapeFileUrl;
		/** 可打印区域蒙版 */
		@Expose public String MaskFileUrl;
		/** 展示时覆盖在可打印区域上面的效果图层 */
		@Expose public String ImgFileUrl; 
		/** 透明区域 */
		@Expose public String CoverFileUrl;
		/** 边界 */
		@Expose public float Margin;
	}
}
