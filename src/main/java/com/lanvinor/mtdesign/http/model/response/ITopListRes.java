/*
 * Reply for the top list. Value lists Top entries, each with an ID, URL, image, load flag, order
 * number and an int Type.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ITopListRes extends BaseResponse{

	/**顶部列表*/
	@Expose
	public ArrayList<Top> Value;
	
	public class Top implements Serializable {
		/**
		 * These compile-time int constants name Type values 1, 2 and 3, so the sample Type 3
		 * equals JUMP_TYPE_WEB. Java allows such constants inside a non-static inner class.
		 */
		public static final int JUMP_TYPE_PERSON  = 1 ;
		public static final int JUMP_TYPE_PRODUCT = 2 ;
		public static final int JUMP_TYPE_WEB     = 3 ;
		
		/**数据ID*/
		@Expose
		public String DataId;
		/**URL*/
		@Expose
		public String Url;
		/**类型*/
		@Expose
		public int Type;// "Type": 3,                           
		/**图片URL*/
		@Expose
		public String ImgFileUrl;
		/**是否加载*/
		@Expose
		public boolean IsLoad;// "IsLoad": false,
		/**SNO*/
		@Expose
		public int Sno;// "Sno": 4,
		/**ENTITY ID*/
		@Expose
		public String EntityId;
	}
}
