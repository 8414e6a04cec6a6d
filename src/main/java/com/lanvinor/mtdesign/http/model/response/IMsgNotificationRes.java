/*
 * Reply for notifications. Value lists INotification entries, each with an ID, title, subtitle,
 * creation time, guide image and an int NoticeType.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class IMsgNotificationRes extends BaseResponse {
	@Expose
	public ArrayList<INotification> Value;

	public class INotification implements Serializable {
		@Expose
		public String ID;
		@Expose
		public String Title;
		@Expose
		public Date CreateTime;
		@Expose
		public String SubTitle;
		@Expose
		public String GuideImage;
		@Expose
		public int NoticeType;
	}
}
