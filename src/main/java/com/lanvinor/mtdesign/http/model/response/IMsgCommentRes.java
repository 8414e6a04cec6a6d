/*
 * Reply for comment messages. Value lists IComment entries with a user ID, avatar, nickname and
 * designer flag, plus the comment text and a work thumbnail.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class IMsgCommentRes extends BaseResponse {
	
	@Expose
	public ArrayList<IComment> Value;
	
	public class IComment implements Serializable {
		/**是否是设计师*/
		@Expose
		public boolean IsDesigner;
		/**ID*/
		@Expose
		public String ID;
		/**设计ID*/
		@Expose
		public String DesignId;
		/**发最新-评论用户ID*/
		@Expose
		public String UserId;
		/**发最新-用户头像*/
		@Expose
		public String UserImg;
		/**发最新-用户昵称*/
		@Expose
		public String UserNickName;
		/**发布时间*/
		@Expose
		public Date CreateTime;
		public String deltaTStr;
		/**评论*/
		@Expose
		public String CContent;
		/**作品图片---缩小图*/
		@Expose
		public String ImgThumb;
	}
}
