/*
 * Wraps the configuration the server sends in one response. Data holds one BaseResponse-derived
 * wrapper per catalog: currencies, areas, build, colour and size properties, tabs, filters and
 * typefaces, goods, styles and evaluations. Each wrapper carries its payload in a Value field, and
 * CurrentTime comes alongside. Goods and styles add a further level, IGoods and IGoodsStyleList,
 * whose List holds the entries. The inner classes are non-static, so code that creates one
 * directly needs an enclosing BaseConfig instance.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseConfig implements Serializable{

	/**
	 * The fixed serialization version keeps a serialized BaseConfig readable as long as its fields
	 * stay compatible.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Groups the catalogs. Any of them may be null when the response leaves it out.
	 */
	public class BaseData implements Serializable{
		public static final long serialVersionUID = 1L;
		/** 货币名称 */
		@Expose public IGoodsCurrency GoodsCurrency;
		/** 地区名称 */
		@Expose public IGoodsArea GoodsArea;
		/** 工艺分类 */
		@Expose public IGoodsBuild GoodsBuild;
		/** 颜色分类分类 */
		@Expose public IGoodsColor GoodsColor;
		/** 尺寸分类 */
		@Expose public IGoodsSize GoodsSize;
		/** 分类分组 */
		@Expose public IGoodsTabs GoodsTabs;
		/** 滤镜和字体 */
		@Expose public ISysTypeFaceAndFilter SysTypeFaceAndFilter;
		/** 商品列表 */
		@Expose public IGoodsGoods GoodsGoods;
		/** 背景 */
		@Expose public IStyleList StyleList;
		/** 评价 */
		@Expose public ISysEvaluationList SysEvaluationList;
		
		/**
		 * Returns true only when every catalog except SysEvaluationList is null. A response
		 * carrying only evaluations still counts as null, and any single other catalog makes the
		 * result false.
		 */
		public boolean isNULL() {
			if(GoodsArea == null && GoodsCurrency == null && GoodsBuild == null && GoodsColor == null 
				&& GoodsSize == null && GoodsTabs == null && SysTypeFaceAndFilter == null && GoodsGoods == null && StyleList == null)
				return true;
			return false;
		}
	}
	
	/** 货币名称*/
	public class IGoodsCurrency extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public ArrayList<Currency> Value;
	}
	/**地区名称 */
	public class IGoodsArea extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public ArrayList<AreaNode> Value;
	}
	/** 工艺分类 */
	public class IGoodsBuild extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public ArrayList<GoodsProperty> Value;
	}
	/**颜色分类分类 */
	public class IGoodsColor extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public ArrayList<GoodsProperty> Value;
	}
	/** 尺寸分类*/
	public class IGoodsSize extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public ArrayList<GoodsProperty> Value;
	}
	/** 分类分组*/
	public class IGoodsTabs extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public ArrayList<GoodsType> Value;
	}
	/** 滤镜和字体*/
	public class ISysTypeFaceAndFilter extends BaseResponse{
		public static final long serialVersionUID = 1L;
		/**
		 * Here Value is an object holding two lists, not a list as in the other wrappers.
		 */
		@Expose public ISysTypeFaceAndFilterSub Value;
	}
	public class ISysTypeFaceAndFilterSub extends BaseResponse{
		private static final long serialVersionUID = 1L;
		@Expose public ArrayList<Integer> Filter;
		@Expose public ArrayList<String> Typeface;
	}
	
	public class IGoods implements Serializable {		
		public static final long serialVersionUID = 1L;
		/**
		 * The goods array is read from a List key nested inside Value, not from Value itself.
		 */
		@Expose public ArrayList<Goods> List;
	}
	/** 商品列表 */
	public class IGoodsGoods extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public IGoods Value;
	}
	/** 背景 */
	public class IStyleList extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public IGoodsStyleList Value;
	}
	public class IGoodsStyleList implements Serializable {		
		public static final long serialVersionUID = 1L;
		@Expose public ArrayList<GoodsStyle> List;
	}
	public class ISysEvaluationList extends BaseResponse{
		public static final long serialVersionUID = 1L;
		@Expose public ArrayList<SysEvaluation> Value;
	}
	/**
	 * Pairs an evaluation id with a float value. Unlike its siblings it declares no
	 * serialVersionUID, so Java computes one from the class shape.
	 */
	public class SysEvaluation extends BaseResponse{
		/** 评价ID */
		@Expose public int key;  
		/** 评价描述 */
		@Expose public float value;		
	}
	
	/**
	 * Root of the config payload. It stays null when the response has no Data key.
	 */
	@Expose public BaseData Data;
	/**
	 * Kept as the raw string the server sends; nothing here parses it.
	 */
	@Expose public String CurrentTime;
}
