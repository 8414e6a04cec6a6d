/*
 * Tracks a goods list, the currently selected goods, the selected colour (SKU) and size indices,
 * and an optional works record. Instances come only from Builder, whose builder(ctx) hands over
 * the fields and then rebuilds the colour and size property lists from ConfigManager maps.
 * mColorIndex indexes both mGoods.Sku and the parallel mColorsProperty. mSizeIndex indexes the
 * selected SKU's SizeList and the parallel mSizesProperty. Changing colour therefore needs a size
 * reload, and several getters clamp an out-of-range index back to 0 and store it.
 */
package com.lanvinor.mtdesign.http.model;

import android.content.Context;

import app.data.ConfigManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TempGoodsTrans implements Serializable{
	public static final int ACTION_FLAG_NEW = 0;
	public static final int ACTION_FLAG_SAVE = 1;
	public static final int ACTION_FLAG_MALL = 2;
	/**
	 * One of the ACTION_FLAG_* values, defaulting to NEW; it is only read back through getFlag.
	 */
	private int mJumpFlag = ACTION_FLAG_NEW;
	private ArrayList<Goods> mGoodList;
	private int mColorIndex;
	private int mSizeIndex;
	/**
	 * Entry i is the config property for mGoods.Sku.get(i).ColorId, or null when the config map
	 * has no such id.
	 */
	private ArrayList<GoodsProperty> mColorsProperty = new ArrayList<GoodsProperty>();//原本颜色列表
	private ArrayList<GoodsProperty> mSizesProperty = new ArrayList<GoodsProperty>();//原本尺寸列表
	private WorksUserExt mWorksUserExt;
	private Goods mGoods;
	
	/**
	 * Private, so Builder.builder is the only way to create an instance.
	 */
	private TempGoodsTrans(){}
	
	/**
	 * 初始化需要的一些参数
	 */
	private void initParams(Context ctx){
		// Sizes are read from the SKU at mColorIndex, so the index must be set before this runs.
		reloadColorsProperty(ctx);
		reloadSizeProperty(ctx);
	}
	
	/**
	 * Returns the FileUrl of the first Source image whose PosType matches. It returns "" when
	 * there is no works record, no Source list or no match.
	 */
	public String getWorksImgFileUrl(int posType){
		String fileUrl = "";
		if(mWorksUserExt!=null){
			if(mWorksUserExt.Source!=null){
				for(int i=0;i<mWorksUserExt.Source.size();i++){
					WorksImage wi = mWorksUserExt.Source.get(i);
					if(wi.PosType== posType)
						return wi.FileUrl;
				}
			}
		}
		return fileUrl;
	}
	
	/**
	 * Returns "" only when there is no works record; a record's WorksId is returned as it is, even
	 * if null.
	 */
	public String getWorksId(){
		String fileUrl = "";
		if(mWorksUserExt!=null){
			fileUrl = mWorksUserExt.WorksId;
		}
		return fileUrl;
	}
	
	/**
	 * 刷新goods信息
	 */
	public void setGoods(Context ctx, int listPos, int colorProIndex, int sizeProIndex){
		// Does nothing when the list is null or listPos is not below its size.
		if(mGoodList!=null && mGoodList.size()>listPos){
			mGoods = mGoodList.get(listPos);
			reloadColorsProperty(ctx);
			// The argument is matched against each colour property's DelimitId; an unmatched id
			// selects index 0.
			mColorIndex = getColorIndexByGoodsProperty(colorProIndex);
			// Must follow the colour index update, since the size list belongs to the SKU of the
			// chosen colour.
			reloadSizeProperty(ctx);
			mSizeIndex = getSizeIndexByGoodsProperty(sizeProIndex);
		}
	}
	
	public ArrayList<Goods> getGoodList(){
		return mGoodList;
	}
	
	public Goods getGoods(){
		return mGoods;
	}
	
	/**
	 * 用id对比
	 */
	public int getGoodsIndex(Goods goods){
		// Compares by GoodsId rather than by reference. Returns -1 for a null list, null goods or
		// no match.
		if(mGoodList!=null && goods!=null){
			String goodsId = goods.GoodsId;
			int size = mGoodList.size();
			for(int i=0;i<size;i++){
				if(goodsId.equals(mGoodList.get(i).GoodsId)){
					return i;
				}
			}
		}
		return -1;
	}
	
	public int getCurrentStyleIndex(){
		if(mGoodList!=null && mGoods!=null){
			int size = mGoodList.size();
			for(int i=0;i<size;i++){
				if(mGoods.GoodsId.equals(mGoodList.get(i).GoodsId)){
					return i;
				}
			}
		}
		// Unlike getGoodsIndex, a missing match yields 0 rather than -1.
		return 0;
	}
	
	public int getColorsIndex(){
		return mColorIndex;
	}
	
	public int nextColorsIndex(){
		// Wraps round: with 3 colours and index 2, the next index is 0.
		return (mColorIndex+1)%mColorsProperty.size();
	}
	
	public void setColorsIndex(Context ctx, int index){
		mColorIndex = index;
		// mSizeIndex is kept as is; getCurrentSize and getSizeSkuId reset it to 0 if it exceeds
		// the new SKU's size list.
		reloadSizeProperty(ctx);
	}
	
	public int getSizeIndex(){
		return mSizeIndex;
	}
	
	public void setSizeIndex(int index){
		mSizeIndex = index;
	}
	
	/**
	 * WorksUserExt.IsOpen属性，0不公开（私稿），1是公开（私作品）
	 */
	public void setDesignOpen(int isOpen){
		if(mWorksUserExt!=null){
			mWorksUserExt.IsOpen = isOpen;
		}
	}
	
	public boolean isDesignOpen(){
		boolean result = false;
		if(mWorksUserExt!=null){
			// Only IsOpen == 1 counts as open; false when there is no works record.
			result = mWorksUserExt.IsOpen==1;
		}
		return result;
	}
	
	public float getDesignPrice(){
		float price = 0;
		if(mWorksUserExt!=null){
			price = mWorksUserExt.Price;
		}
		return price;
	}
	
	public int getFlag(){
		return mJumpFlag;
	}
	
	public ArrayList<GoodsProperty> getColorsList(){
		return mColorsProperty;
	}
	
	public ArrayList<GoodsProperty> getSizesList(){
		return mSizesProperty;
	}
	
	public int getColorId(){
		// Returns -1 when the index is past the list or the entry is null because the colour was
		// missing from the config map.
		if(mColorsProperty.size()>mColorIndex && mColorsProperty.get(mColorIndex)!=null)
			return mColorsProperty.get(mColorIndex).DelimitId;
		return -1;
	}
	
	public String getColorName(){
		if(mColorsProperty.size()>mColorIndex && mColorsProperty.get(mColorIndex)!=null)
			return mColorsProperty.get(mColorIndex).Name;
		return "";
	}

	public GoodsSku getGoodsSku(){
		GoodsSku sku = null;
		if(isHavaGoodsSku()){
			// The reset to 0 is written back, so later calls that use mColorIndex see the same
			// colour.
			if(mColorIndex>=mGoods.Sku.size())
				mColorIndex=0;	//越界保护
			sku = mGoods.Sku.get(mColorIndex);
		}
		return sku;
	}
	
	public GoodsSku.Size getCurrentSize(){
		GoodsSku sku = getGoodsSku();
		GoodsSku.Size size = null;
		if(sku!=null && sku.SizeList!=null){
			// The reset is stored in mSizeIndex, so getSizeId and getSizeName then refer to the
			// first size.
			if(mSizeIndex>= sku.SizeList.size()){
				mSizeIndex = 0;	//越界保护
			}
			size = sku.SizeList.get(mSizeIndex);
		}
		return size;
	}
	
	public String getSizeSkuId(){
		GoodsSku sku = getGoodsSku();
		String skuId = "";
		if(sku!=null && sku.SizeList!=null){
			if(mSizeIndex>= sku.SizeList.size()){
				mSizeIndex = 0;	//越界保护
			}
			skuId = sku.SizeList.get(mSizeIndex).SkuId;
		}
		return skuId;
	}
	
	public int getSizeId(){
		if(mSizesProperty.size()>mSizeIndex && mSizesProperty.get(mSizeIndex)!=null)
			return mSizesProperty.get(mSizeIndex).DelimitId;
		return -1;
	}
	
	public String getSizeName(){
		if(mSizesProperty.size()>mSizeIndex && mSizesProperty.get(mSizeIndex)!=null)
			return mSizesProperty.get(mSizeIndex).Name;
		return "";
	}
	
	/**
	 * 获取该颜色下指定下标的区域
	 */
	public GoodsSku.SkuRegion getSkuRegion(int index){
		// Returns null when there is no SKU, the SKU has no workspaces, or index is not below the
		// workspace count.
		if(isHavaGoodsSku()){
			if(mGoods.Sku.get(mColorIndex).Workspaces!=null){
				if(mGoods.Sku.get(mColorIndex).Workspaces.size()>index)
					return mGoods.Sku.get(mColorIndex).Workspaces.get(index);
			}
		}
		return null;
	}
	
	public GoodsSku.SkuRegion getSkuRegionFromPosType(int posType){
		if(isHavaGoodsSku()){
			ArrayList<GoodsSku.SkuRegion> skuregion = mGoods.Sku.get(mColorIndex).Workspaces;
			if(skuregion!=null){
				for(int i=0;i<skuregion.size();i++){
					// The first region with a matching PosType wins.
					if(skuregion.get(i).PosType == posType)
						return skuregion.get(i);
				}
			}
		}
		return null;
	}
	
	public int getSkuRegionSize(){
		if(isHavaGoodsSku()){
			if(mGoods.Sku.get(mColorIndex).Workspaces!=null){
				return mGoods.Sku.get(mColorIndex).Workspaces.size();
			}
		}
		return 0;
	}
	
	public ArrayList<GoodsSku.SkuRegion> getSkuRegion(){
		if(isHavaGoodsSku()){
			// Returns the SKU's own list, so changes by the caller affect this goods data.
			return mGoods.Sku.get(mColorIndex).Workspaces;
		}
		return null;
	}
	
	public boolean isHavaGoods(){
		return mGoods!=null;
	}
	
	public boolean isHavaGoodsSku(){
		// Assumes mGoods is non-null; isWorksImage checks isHavaGoods first for that reason.
		return mColorIndex>=0 && mGoods.Sku != null && mGoods.Sku.size()>0;
	}
	
	public boolean isHavaGoodsSize(){
		// Also needs mGoods set and mColorIndex inside the SKU list.
		return mSizeIndex>=0 &&  mGoods.Sku.get(mColorIndex).SizeList != null;
	}
	
	public GoodsProperty getColorProperty(){
		// May return null for an index past the list, and also for a null entry.
		if(mColorsProperty.size()>mColorIndex)
			return mColorsProperty.get(mColorIndex);
		return null;
	}
	
	public boolean isWorksImage(){
		// The && order checks mGoods before isHavaGoodsSku dereferences it.
		return (isHavaGoods() && isHavaGoodsSku() && mWorksUserExt!=null && mWorksUserExt.Source!=null);
	}
	
	public ArrayList<String> getWorksImageFile(){
		// Always returns a list, empty when there is no works record or Source; URLs keep Source
		// order.
		ArrayList<String> imageList = new ArrayList<String>();
		if(mWorksUserExt!=null && mWorksUserExt.Source!=null){
			for(int i=0;i<mWorksUserExt.Source.size();i++)
				imageList.add(mWorksUserExt.Source.get(i).FileUrl);
		}
		return imageList;
	}
	
	/**
	 * 从根据颜色/尺寸实例化参数
	 */
	private void reloadColorsProperty(Context ctx){
		// Without goods or SKUs the previous colour list is kept unchanged.
		if(mGoods!=null && mGoods.Sku!=null){
			mColorsProperty.clear();
			HashMap<Integer,GoodsProperty> colorMap = ConfigManager
				.getInstance().getColorPropertyMap(ctx);
			int size = mGoods.Sku.size();
			for(int i=0;i<size;i++)
				mColorsProperty.add(colorMap.get(mGoods.Sku.get(i).ColorId));
			colorMap.clear();
		}
	}
	
	private void reloadSizeProperty(Context ctx){
		if(mGoods!=null && mGoods.Sku!=null){
			// getGoodsSku may reset mColorIndex to 0 if it is out of range.
			GoodsSku sku = getGoodsSku();
			// When the SKU has no size list, the previous mSizesProperty is left in place.
			if(sku!=null && sku.SizeList!=null){
				mSizesProperty.clear();
				HashMap<Integer,GoodsProperty> sizeMap = ConfigManager
					.getInstance().getSizePropertyMap(ctx);
				int size = sku.SizeList.size();
				for(int i=0;i<size;i++)
					mSizesProperty.add(sizeMap.get(sku.SizeList.get(i).SizeId));
				sizeMap.clear();
			}
		}
	}
	
	public int getColorIndexByGoodsProperty(int colorId){
		// Linear search that skips null entries. Returning 0 when nothing matches means an unknown
		// id selects the first colour.
		for(int i=0;i<mColorsProperty.size();i++)
			if(mColorsProperty.get(i)!=null && mColorsProperty.get(i).DelimitId==colorId)
				return i;
		return 0;
	}
	
	public int getSizeIndexByGoodsProperty(int sizeId){
		for(int i=0;i<mSizesProperty.size();i++)
			if(mSizesProperty.get(i)!=null && mSizesProperty.get(i).DelimitId==sizeId)
				return i;
		return 0;
	}

	/**
	 * 构建者
	 */
	public static class Builder{
		/**
		 * Mirrors the outer fields; builder(ctx) hands them over unchanged before rebuilding the
		 * property lists.
		 */
		private int mJumpFlag = ACTION_FLAG_NEW;
		private ArrayList<Goods> mGoodList;
		private int mColorIndex;
		private ArrayList<GoodsProperty> mColorsProperty = new ArrayList<GoodsProperty>();//原本颜色列表
		private int mSizeIndex;
		private ArrayList<GoodsProperty> mSizesProperty = new ArrayList<GoodsProperty>();//原本尺寸列表
		private Goods mGoods;
		
		private WorksUserExt mWorksUserExt;
		
		/**
		 * Colour and size indices start at 0 and the jump flag at ACTION_FLAG_NEW.
		 */
		private Builder(ArrayList<Goods> goodsList, Goods good){
			mGoodList = goodsList;
			mGoods = good; 
		}
		
		private Builder(TempGoodsTrans goodsTrans){
			mJumpFlag = goodsTrans.mJumpFlag;
			mGoodList = goodsTrans.mGoodList;
			mGoods = goodsTrans.mGoods;
			// The property lists are copied into new ArrayLists, so reloading the new instance
			// does not clear the source's lists. The goods list, goods and works record remain
			// shared references.
			mColorsProperty = new ArrayList<GoodsProperty>(goodsTrans.mColorsProperty);
			mSizesProperty = new ArrayList<GoodsProperty>(goodsTrans.mSizesProperty);
			mColorIndex = goodsTrans.mColorIndex;
			mWorksUserExt = goodsTrans.mWorksUserExt;
			mSizeIndex = goodsTrans.mSizeIndex;
			mGoodList = goodsTrans.mGoodList;
		}
		
		/**
		 * 由产品列表和当前产品创建
		 */
		public static Builder create(ArrayList<Goods> goodsList, Goods good){
			return new Builder(goodsList,good);
		}

		/**
		 * 使用原样拷贝
		 */
		public static Builder copyCreate(TempGoodsTrans goodsTrans){
			return new Builder(goodsTrans);
		}
		
		public Builder setWorksUserExt(WorksUserExt userExt){
			this.mWorksUserExt = userExt;
			return this;
		}
		
		/**
		 * The index selects the entry in mGoods.Sku and the matching entry in the colour property
		 * list.
		 */
		public Builder setSkuIndex(int colorIndex){
			this.mColorIndex = colorIndex;
			return this;
		}
		
		public Builder setSizeIndex(int sizeIndex){
			this.mSizeIndex = sizeIndex;
			return this;
		}
		
		public Builder setJumpFlag(int flag){
			this.mJumpFlag = flag;
			return this;
		}
		
		/**
		 * 构建TempGoodsTrans
		 */
		public TempGoodsTrans builder(Context ctx){
			// The Builder's own property lists are passed in and then cleared and refilled by
			// initParams. Two instances built from one Builder therefore share those lists.
			TempGoodsTrans goodsTrans = new TempGoodsTrans();
			goodsTrans.mJumpFlag = this.mJumpFlag;
			goodsTrans.mGoodList = this.mGoodList;
			goodsTrans.mGoods = this.mGoods;
			goodsTrans.mColorsProperty = this.mColorsProperty;
			goodsTrans.mSizesProperty = this.mSizesProperty;
			goodsTrans.mWorksUserExt = this.mWorksUserExt;
			goodsTrans.mColorIndex = this.mColorIndex;
			goodsTrans.mSizeIndex = this.mSizeIndex;
			// Runs last so the reloads use the goods and colour index just assigned.
			goodsTrans.initParams(ctx);
			return goodsTrans;
		}
	}
}
