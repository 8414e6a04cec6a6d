/*
 * A thumbnail's box on a style and its image address, read through the ImgFlieUrl key as spelled.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class StyleMiniImg implements Serializable {
	/** 坐标X */
	@Expose public float X;
	/** 坐标Y */
	@Expose public float Y;
	/** 宽 */
	@Expose public float W;
	/** 高 */
	@Expose public float H;
	/** 图片*/
	@Expose public String ImgFlieUrl;
}
