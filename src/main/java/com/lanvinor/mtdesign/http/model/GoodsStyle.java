/*
 * Describes a background style: its placement box and Dpi; its mask, contour, product and overlay
 * image addresses; and the lists of photo slots, text slots and thumbnails placed on it.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsStyle implements Serializable {
	/** 背景ID */
	@Expose public String StyleId; 
	/** 宽 */
	@Expose public float W;
	/** 高 */
	@Expose public float H;
	/** 坐标X */
	@Expose public float X;
	/** 坐标Y */
	@Expose public float Y;
	/** 系数Dpi,成片转矢量的系数(换算公式 size=单位/Dpi) */
	@Expose public String Dpi; 
	/** 蒙版*/
	@Expose public String MaskFileUrl;
	/** 轮廓地址*/
	@Expose public String ContourUrl;
	/** 实品地址*/
	@Expose public String ProductUrl;
	/** 叠加地址*/
	@Expose public String OverlayOutUrl;
	
	/** 照片列表*/
	@Expose public ArrayList<StylePic> PicList;
	/** 文本列表*/
	@Expose public ArrayList<StyleTxt> TxtList;
	/** 缩略图*/
	@Expose public ArrayList<StyleMiniImg> MiniImgList;
}
