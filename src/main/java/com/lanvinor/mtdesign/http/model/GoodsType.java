/*
 * A category tab with its image and a list of strings under List. BaseConfig receives these as the
 * tabs catalog.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsType implements Serializable {
	/** 关键字ID */
	@Expose public int TabsId; 
	/** 名称 */
	@Expose public String Name;
	/** 图片*/
	@Expose public String TabsImgUrl;
	/** 列表 */
	@Expose public ArrayList<String> List; 
	
}
