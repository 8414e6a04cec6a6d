/*
 * Reply for home search; Value wraps a list of Tag objects. Tag keeps its fields private behind
 * getters and setters. Gson still fills them, because it reads and writes fields by reflection
 * rather than through accessors.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class IHomeSearchRes extends BaseResponse {
	
	@Expose
	public SearchJson Value;

	public class SearchJson implements Serializable {
		@Expose
		public ArrayList<Tag> Tags;

		/**
		 * TagName, TagIcon and TagIconUrl are strings. TagHot is an int that stays 0 when omitted,
		 * and IsLoad stays false when omitted.
		 */
		public class Tag {
			@Expose
			private String ID;
			@Expose
			private String TagName;
			@Expose
			private int TagHot;
			@Expose
			private String TagIcon;
			@Expose
			private String TagIconUrl;
			@Expose
			private boolean IsLoad;

			public String getID() {
				return ID;
			}

			public void setID(String ID) {
				this.ID = ID;
			}

			public String getTagName() {
				return TagName;
			}

			public void setTagName(String tagName) {
				TagName = tagName;
			}

			public int getTagHot() {
				return TagHot;
			}

			public void setTagHot(int tagHot) {
				TagHot = tagHot;
			}

			public String getTagIcon() {
				return TagIcon;
			}

			public void setTagIcon(String tagIcon) {
				TagIcon = tagIcon;
			}

			public String getTagIconUrl() {
				return TagIconUrl;
			}

			public void setTagIconUrl(String tagIconUrl) {
				TagIconUrl = tagIconUrl;
			}

			public boolean isLoad() {
				return IsLoad;
			}

			public void setIsLoad(boolean isLoad) {
				IsLoad = isLoad;
			}

		}
	}
}
