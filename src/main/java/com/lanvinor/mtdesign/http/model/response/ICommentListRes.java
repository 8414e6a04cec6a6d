/*
 * Reply for a comment list. Value wraps a total Count and a List of Comment entries. Comment is
 * nested inside ICommentListJson, which is nested inside ICommentListRes, so Gson maps the JSON
 * path Value.List[] onto Comment objects.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ICommentListRes extends BaseResponse {

	@Expose
	public ICommentListJson Value;

	public class ICommentListJson implements Serializable {
		/**所有评论数*/
		@Expose
		public int Count;
		/**评论列表*/
		@Expose
		public ArrayList<Comment> List;

		/**
		 * Inside Comment, the simple name Status means the comment's own field. It is separate
		 * from the inherited BaseResponse.Status of the whole reply.
		 */
		public class Comment implements Serializable {
			/**是否是设计师*/
			@Expose
			public boolean IsDesigner;
			/**ID*/
			@Expose
			public String ID;
			/**设计ID*/
			@Expose
			public String DesignId;
			/**作品图片---缩小图*/
			@Expose
			public String ImgThumb;
			/**作品类型*/
			@Expose
			public int WorksType;
			/**用户ID*/
			@Expose
			public String UserId;
			/**状态*/
			@Expose
			public int Status;
			/**评论*/
			@Expose
			public String CContent;
			/**用户头像*/
			@Expose
			public String UserImg;
			/**用户昵称*/
			@Expose
			public String UserNickName;
			/**时间*/
			@Expose
			public Date CreateTime;
			
		}
	}
}
