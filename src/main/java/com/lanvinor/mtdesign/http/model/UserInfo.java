/*
 * Carries a user's profile fields for Gson, plus a local userType field that defaults to 0 and has
 * no @Expose.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserInfo implements Serializable {
	@Expose
	public String UserId;
	@Expose
	public String HeadId;
	@Expose
	public String HeadUrl;
	@Expose
	public String Mail;
	@Expose
	public String Nickname;
	@Expose
	public String CTime;
	@Expose
	public boolean IsDesigner;
	
	public int userType = 0;
}
