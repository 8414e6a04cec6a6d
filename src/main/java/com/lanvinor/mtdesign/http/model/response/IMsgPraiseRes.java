/*
 * Reply for like messages. Value lists IPraise entries naming the liking user and the design, with
 * an avatar, nickname, designer flag and thumbnail.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class IMsgPraiseRes extends BaseResponse {
	
	@Expose
	public ArrayList<IPraise> Value;
	
	public class IPraise implements Serializable {
		@Expose
		public String ID;
		/**点赞用户ID*/
		@Expose
		public String ZanUserId;
		/**设计ID*/
		@Expose
		public String DesignId;
		/**是否是设计师*/
		@Expose
		public boolean IsDesigner;
		/**用户头像*/
		@Expose
		public String UserImg;
		/**用户昵称*/
		@Expose
		public String UserNickName;
		/**发布时间*/
		@Expose
		public Date CreateTime;
		/***发布时间  毫秒转换*/
		public String deltaTStr;
		/**作品图片---缩小图*/
		@Expose
		public String ImgThumb;
	}
}
