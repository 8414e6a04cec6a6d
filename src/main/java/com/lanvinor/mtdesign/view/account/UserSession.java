/*
 * Holds the in-memory session for the signed-in user: the user record, a points balance, a loaded
 * flag and a byte of flags. saveUserInfo writes through to UserInfoStore, and restoreSession fills
 * an empty session back from it. logout clears memory and both stores, then logs out the platform
 * handlers.
 */
package com.lanvinor.mtdesign.view.account;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.UserInfo;

public class UserSession {

	/**
	 * The holder class creates the instance on the first getInstance call, and class
	 * initialization makes that thread-safe.
	 */
	private static class SingletonHolder {
        static final UserSession instance = new UserSession();
    }
	private UserSession() {
	}
	public static UserSession getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * The default icon stands in while loading, for empty URLs and on failure. Images are cached
	 * on disk and in memory and drawn rounded.
	 */
	public static DisplayImageOptions avatarDisplayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_avatar_icon).showImageForEmptyUri(R.drawable.default_avatar_icon).showImageOnFail(R.drawable.default_avatar_icon)
		.delayBeforeLoading(100)
		.cacheOnDisk(true).cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(360))
		.build();
	
	/** 标记位集合 */
	private byte flags;
	public static final byte FLAG_1 = 1 << 0;
	public static final byte FLAG_2 = 1 << 1;
	public static final byte FLAG_4 = 1 << 2;
	public void addFlags(final byte flag) {
		this.flags |= flag;
	}
	public void removeFlags(final byte flag) {
		this.flags &= ~flag;
	}
	public boolean isFlagSet(final byte flag) {
		// A zero or negative flag always tests false, so only positive single-bit values such as
		// FLAG_1, FLAG_2 and FLAG_4 have meaning here.
		return flag>0 && ((flags & flag) != 0);
	}
	public boolean hasAnyFlag() {
		return flags != 0;
	}
	
	private UserInfo userInfo;
	private int points;
	private boolean loaded;
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public String getHeadUrl(){
		return userInfo != null ? userInfo.HeadUrl : "";
	}
	public String getNickname(){
		return userInfo != null ? userInfo.Nickname : "";
	}
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void addPoints(int points) {
		this.points += points;
	}
	public void subtractPoints(int points) {
		this.points -= points;
		// The balance is clamped at zero: 3 minus 5 gives -2, which is stored as 0. addPoints has
		// no such bound.
		this.points = Math.max(this.points, 0);
	}

	public void saveUserInfo(Context ctx, UserInfo info){
		this.userInfo = info;
		// A null info empties the in-memory session but leaves loaded and the stored copy
		// untouched.
		if(info != null){
			setLoaded(true);
			UserInfoStore.saveUserInfo(ctx, info);
		}
	}
	public boolean isLoggedIn(){
		return this.userInfo != null && !TextUtils.isEmpty(this.userInfo.UserId);
	}
	public boolean isPlatformUser(){
		// True only for userType 1, the value both password-login callbacks assign.
		return this.userInfo != null ? this.userInfo.userType == 1 : false;
	}
	public boolean isDesigner(){
		return this.userInfo != null ? this.userInfo.IsDesigner : false;
	}
	public String getUserId(){
		return isLoggedIn() ? this.userInfo.UserId : "";
	}
	public void logout(Context ctx){
		// Memory is cleared first, then the stored user, then the login record, and only after
		// that are the platform handlers logged out.
		clearSession();
		UserInfoStore.clearUserInfo(ctx);
		PlatformAccountStore.migrateCredentials(ctx);//保留账号，清除密码，登录方式重置为 -1
		AccountManager.getInstance().logout(ctx);
	}
	public void clearSession(){
		this.points = 0;
		this.userInfo = null;
		this.loaded = false;
	}
	public boolean isLoaded() {
		return loaded;
	}
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	private UserInfo loadUserInfo(Context ctx){
		UserInfo info = UserInfoStore.loadUserInfo(ctx);
		if(info != null && info.UserId != null && info.UserId.length() > 0){
			//success
		}else{
			if(info != null){
				UserInfoStore.clearUserInfo(ctx);
			}
			info = null;
		}
		return info;
	}
	public void restoreSession(Context ctx){
		// Only an empty session is refilled. loadUserInfo gives null when no valid id is stored,
		// and loaded stays as it was.
		if(!getInstance().isLoggedIn()){
			getInstance().userInfo = loadUserInfo(ctx);
		}
	}
}
