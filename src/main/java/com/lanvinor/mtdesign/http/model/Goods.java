/*
 * A garment product with its SKU list, plus lookups over Sku by position, by size-level SkuId, by
 * colour, by top-level SkuId and by size id. Each GoodsSku pairs a colour with a SizeList, so a
 * size-level SkuId finds the colour SKU that contains it.
 */
package com.lanvinor.mtdesign.http.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class Goods implements Serializable {
	/** 商品ID */
	@Expose public String GoodsId;  
	/** 商品名称 */
	@Expose public String Title;
	/** 描述 */
	@Expose public String Description;
	/** 商品 Sku数列*/
	@Expose public ArrayList<GoodsSku> Sku;
	/** 商品图片*/
	@Expose public String GoodsImageUrl;
	/** 商品焦点图片 */
	@Expose public String GoodsFocusImageUrl;
	/** 长宽*/
	@Expose public int W;
	@Expose public int H;
	
	public GoodsSku getGoodsSku(int index) {
		if(Sku != null && Sku.size() > index) {
			return Sku.get(index);
		}
		return null;
	}
	
	/**
	 * Returns the first SKU whose SizeList holds this SkuId, or null. skuID and every scanned
	 * SizeList must be non-null.
	 */
	public GoodsSku getGoodsSku(String skuID) {
		GoodsSku sku = null;
		if(Sku != null) {
			int s1,s2;
			GoodsSku g;
			for(s1=0,s2=Sku.size();s1<s2;s1++) {
				g = Sku.get(s1);
				int sz2;
				for(sz2=0;sz2<g.SizeList.size();sz2++) {
					if(skuID.equals(g.SizeList.get(sz2).SkuId)){
						sku = g;
						break;
					}
				}
				if(sku != null)
					break;
			}
		}
		return sku;
	}
	
	public GoodsSku getSkuFromColorId(int colorId) {
		GoodsSku ret = null;
		if(Sku != null) {
			for(int i=0,s2=Sku.size();i<s2;i++) {
				GoodsSku sku = Sku.get(i);
				if(colorId == sku.ColorId) {
					ret = sku;
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * 通过SkuID得到Sku在Array中的ID
	 */
	public int getSkuIndex(String skuId) {
		// Returns -1 for a null list, an empty id or no match. It compares the top-level SkuId,
		// not the size-level ids.
		int ret = -1;
		if(Sku != null && !TextUtils.isEmpty(skuId)) {
			int s1,s2;
			for(s1=0,s2=Sku.size();s1<s2;s1++) {
				GoodsSku g = Sku.get(s1);
				if(skuId.equals(g.SkuId)) {
					ret = s1;
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns a position inside the first SizeList that holds sizeId, not a SKU index. It returns
	 * 0 when nothing matches, so a miss looks the same as the first size.
	 */
	public int getSizeIndex(int sizeId) {
		int ret = 0;
		if(Sku != null) {
			int s1,s2;
			GoodsSku g;
			for(s1=0,s2=Sku.size();s1<s2;s1++) {
				g = Sku.get(s1);
				int sz2;
				for(sz2=0;sz2<g.SizeList.size();sz2++) {
					if(sizeId == g.SizeList.get(sz2).SizeId) {
						return sz2;
					}
				}
			}
		}
		return ret;
	}
}
