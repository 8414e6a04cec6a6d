/*
 * Reply for a follow list. Value holds MyAttention records that link UserID to FollowUserId, with
 * a follow time and type, plus a nickname, an avatar URL and a designer flag.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class IMyAttentionRes extends BaseResponse {
	
	@Expose
	public List<MyAttention> Value;
	
	/**
	 * Each private field has one getter and one setter. Gson sets the fields by reflection, so
	 * parsing does not depend on these accessors.
	 */
	public class MyAttention {

		@Expose
		private String ID;
		@Expose
		private String UserID;
		@Expose
		private String FollowUserId;
		@Expose
		private Date FollowTime;
		/**
		 * FollowType is a raw int with no constants defined here; it stays 0 when the reply omits
		 * it.
		 */
		@Expose
		private int FollowType;
		@Expose
		private String Nickname;
		@Expose
		private String HeadUrl;
		@Expose
		private boolean IsDesigner;
		public void setID(String ID) {
			this.ID = ID;
		}
		public String getID() {
			return ID;
		}
		public void setUserID(String UserID) {
			this.UserID = UserID;
		}
		public String getUserID() {
			return UserID;
		}
		public void setFollowUserId(String FollowUserId) {
			this.FollowUserId = FollowUserId;
		}
		public String getFollowUserId() {
			return FollowUserId;
		}
		public void setFollowTime(Date FollowTime) {
			this.FollowTime = FollowTime;
		}
		public Date getFollowTime() {
			return FollowTime;
		}
		public void setFollowType(int FollowType) {
			this.FollowType = FollowType;
		}
		public int getFollowType() {
			return FollowType;
		}
		public void setNickname(String Nickname) {
			this.Nickname = Nickname;
		}
		public String getNickname() {
			return Nickname;
		}
		public void setHeadUrl(String HeadUrl) {
			this.HeadUrl = HeadUrl;
		}
		public String getHeadUrl() {
			return HeadUrl;
		}
		public void setIsDesigner(boolean IsDesigner) {
			this.IsDesigner = IsDesigner;
		}
		/**
		 * The boolean getter is named getIsDesigner, matching setIsDesigner, rather than the usual
		 * is-prefixed form.
		 */
		public boolean getIsDesigner() {
			return IsDesigner;
		}

	}
}
