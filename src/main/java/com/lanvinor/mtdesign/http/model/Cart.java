/*
 * A cart line as exchanged with the server, plus a display-only attribute block. createAttr builds
 * a fresh attr each call. It resolves the goods title, SKU, colour name and size name through
 * ConfigManager, and leaves a field null when its lookup finds nothing. attr is transient, so Java
 * serialization drops it and createAttr must run again after restoring.
 */
package com.lanvinor.mtdesign.http.model;

import android.content.Context;

import app.data.ConfigManager;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart implements Serializable {

	@Expose public String CartId;
	@Expose public String UserId;
	@Expose public String GoodsId;
	@Expose public String SkuId;
	@Expose public float DesignPrice;
	@Expose public float Price;
	@Expose public int Num;
	@Expose public int ColorId;
	@Expose public int SizeId;
	@Expose public ArrayList<String> ImgList;//地址
	@Expose public float Weight;
	
	public String WorksId;//作品关联
	public transient CGoodsSkuAttr attr;

	public class CGoodsSkuAttr {
		public String goodsName;
		public GoodsSku sku;
		public String colorName;
		public String sizeName;
		public String sPrice;
	}

	public void createAttr(Context context) {
		attr = new CGoodsSkuAttr();
		Goods goods = ConfigManager.getInstance().findGoods(context, GoodsId);
		if(goods != null) {
			attr.goodsName = goods.Title;
			attr.sku = goods.getGoodsSku(SkuId);
		}
		GoodsProperty color = ConfigManager.getInstance().findColorProperty(context, ColorId);
		if(color != null) {
			attr.colorName = color.Name;
		}
		GoodsProperty size = ConfigManager.getInstance().findSizeProperty(context, SizeId);
		if(size != null) {
			attr.sizeName = size.Name;
		}
		// Price and DesignPrice are added as floats before formatting, so 10.5 and 2.0 give the
		// symbol followed by "12.5". Num is not multiplied in.
		attr.sPrice = ConfigManager.getInstance().getCurrencySymbol(context) + String.valueOf(Price + DesignPrice);
	}

}
