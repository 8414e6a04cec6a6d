/*
 * Carries one login's credentials and platform tokens. PlatformAccountStore persists it, and it
 * can travel in a Parcel, as in the login broadcast.
 */
package com.lanvinor.mtdesign.view.account;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformAccount implements Parcelable{
    
    public static final int TYPE_NONE = -1;
	public static final int TYPE_ACCOUNT = 1;//账号登录
	public static final int TYPE_PLATFORM_A = 5;//第三方登录
	public static final int TYPE_PLATFORM_B = 6;//第三方登录
	public static final int TYPE_PLATFORM_C = 7;//第三方登录
	
	/**
	 * Holds one of the TYPE_ constants, which match AccountManager's LOGIN_TYPE_ values, or
	 * TYPE_NONE when no login is stored.
	 */
	public int loginType;//登录方式
    public String openId;
    public String accessToken;
    public long expiresIn;
    
    public String extraInfo;
    public String account;
    public String password;
    public String userId;
    
    public String headUrl;
    public String nickname;
    public String reservedText;
    public int reservedCount;
    
	public PlatformAccount(int type, String account, String password) {
		this.loginType = type;
		this.account = account;
		this.password = password;
	}
	public PlatformAccount(int type) {
		this.loginType = type;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match PlatformAccountCreator.readFromParcel field for field.
		// headUrl, nickname, reservedText and reservedCount are not written, so they come back
		// null or 0.
		dest.writeInt(loginType);

		dest.writeString(openId);
		dest.writeString(accessToken);
		dest.writeString(extraInfo);
		dest.writeLong(expiresIn);

		dest.writeString(account);
		dest.writeString(password);
		dest.writeString(userId);
	}
	
    public static final Parcelable.Creator<PlatformAccount> CREATOR
	= new PlatformAccountCreator();
    
}
