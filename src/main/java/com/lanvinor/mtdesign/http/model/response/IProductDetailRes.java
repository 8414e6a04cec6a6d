/*
 * Reply for a design detail. Value holds one DesignDetailJson with texts, price, goods IDs and
 * Images. It also holds the designer's profile and counters, and the newest comment with its
 * author's nickname, ID and designer flag.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class IProductDetailRes extends BaseResponse {

	@Expose
	public DesignDetailJson Value;

	/**
	 * IsZan is a boolean, while IsDesigner and CommentUserIsDesigner are ints. So the JSON must
	 * send true/false for the first and numbers for the other two. The counts and Price stay 0
	 * when absent.
	 */
	public class DesignDetailJson implements Serializable {
		/**设计id*/
		@Expose
		public String DesignId;
		/**商品id列表*/
		@Expose
		public ArrayList<String> GoodsIdList;
		/**设计标题*/
		@Expose
		public String Title;
		/**设计介绍*/
		@Expose
		public String DesIntroduction;
		/**图片*/
		@Expose
		public ArrayList<Image> Images;
		/**评论数*/
		@Expose
		public int CommentCount;
		/**是否已点赞*/
		@Expose
		public boolean IsZan;
		/**价格*/
		@Expose
		public float Price;
		/**用户id*/
		@Expose
		public String DesignerUserId;
		/**设计作者昵称*/
		@Expose
		public String DesignerUserNickname;
		/**用户头像*/
		@Expose
		public String CommentUserAvatar;
		/**设计作者头像*/
		@Expose
		public String DesignerAvatar;
		/**最新一条评论内容*/
		@Expose
		public String Comment;
		/**设计师-作品数*/
		@Expose
		public int DesCount;
		/**设计师-粉丝树*/
		@Expose
		public int FansNum;
		/**设计师-id*/
		@Expose
		public String DesignerId;
		/**设计师-介绍*/
		@Expose
		public String UserIntroduction;
		/**是否是设计师*/
		@Expose
		public int IsDesigner;
		//最新一条评论显示
		/**评论用户昵称*/
		@Expose
		public String CommentUserNickname;
		/**评论用户id*/
		@Expose
		public String CommentUserId;
		/**评论用户是否是设计师*/
		@Expose
		public int CommentUserIsDesigner;

		/**图片*/
		public class Image implements Serializable {
			/**id*/
			@Expose
			public String ID;
			/**设计id*/
			@Expose
			public String DesignId;
			/**图片数据源*/
			@Expose
			public String ImgSource;
			/**图片上传时间*/
			@Expose
			public Date CreateTime;
			/**位置类型*/
			@Expose
			public int PosType;
		}

	}
}
