/*
 * Shared by the build, colour and size catalogs in BaseConfig; Cart reads only Name.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GoodsProperty implements Serializable {
	/** ID */
	@Expose public int DelimitId; 
	/** 名称 */
	@Expose public String Name;
	/** 颜色值 */
	@Expose public String ColorVal; 
	/** 颜色文件 */
	@Expose public String ColorFileUrl;
}
