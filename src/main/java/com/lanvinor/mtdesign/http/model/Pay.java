/*
 * Serializable value carried from a product screen to the order screen. It holds the goods' name,
 * quantity, unit price, work images, size and colour names and ids, plus an optional SKU. Only the
 * weight is derived; every other member just stores and returns its field.
 */
package com.lanvinor.mtdesign.http.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One "buy now" item, handed from a product screen to the order screen.
 */
public class Pay implements Serializable {

	private String goodsName;
	private int num;
	/**
	 * This field is serialized with the Pay, so a non-null GoodsSku that is not Serializable makes
	 * writing the Pay fail.
	 */
	private GoodsSku sku;
	private float goodsPrice;//单价（商品价 + 设计价）
	private ArrayList<String> imgList;//作品图片地址
	private String sizeName;
	private String colorName;
	private String skuId;
	private String worksId;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public GoodsSku getSku() {
		return sku;
	}

	public void setSku(GoodsSku sku) {
		this.sku = sku;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(float goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getWorksId() {
		return worksId;
	}

	public void setWorksId(String worksId) {
		this.worksId = worksId;
	}

	/**
	 * Weight of one item, taken from its SKU; 0 without a SKU.
	 */
	public float getWeight() {
		// This is the weight of one item. It is not multiplied by num.
		return sku != null ? sku.Weight : 0;
	}
}
