/*
 * Reply with recommendations. Value lists DesignerRecommands entries, each giving a user ID, a
 * designer flag, work and fan counts, an introduction, an avatar URL and a nickname. The counts
 * stay 0 when absent.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class IDesignerRecommandsRes extends BaseResponse{
	
	/**推荐内容*/
	@Expose
	public ArrayList<DesignerRecommands> Value;
	
	public class DesignerRecommands implements Serializable {
		/**用户id*/
		@Expose
		public String UserId;
		/**是否是设计师*/
		@Expose
		public boolean IsDesigner;
		/**作品数*/
		@Expose
		public int DesCount;
		/**设计师介绍*/
		@Expose
		public String UserIntroduction;
		/**粉丝数*/
		@Expose
		public int FansNum;
		/**头像url*/
		@Expose
		public String HeadUrl;
		/**设计师昵称*/
		@Expose
		public String NickName;
		
	}
}
