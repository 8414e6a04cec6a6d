/*
 * Stores the signed-in user's type, id, name, email and photo URL in a SharedPreferences file kept
 * apart from the login record. Each write is committed synchronously.
 */
package com.lanvinor.mtdesign.view.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvinor.mtdesign.http.model.UserInfo;

public class UserInfoStore {
	private static final String PREFS_NAME = "com.goood.tshirtdesign.UserInfo";
	private static final String KEY_LOGIN_TYPE = "user_login_type";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_USER_EMAIL = "user_email";
	private static final String KEY_USER_PHOTO = "user_photo";
	
	public static void saveUserInfo(Context context, UserInfo info){
		if(context == null || info == null) return;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		// userType is stored as the callbacks set it: 1 for password logins, or the platform
		// account's type otherwise.
		editor.putInt(KEY_LOGIN_TYPE, info.userType);
		editor.putString(KEY_USER_ID, info.UserId);
		editor.putString(KEY_USER_NAME, info.Nickname);
		editor.putString(KEY_USER_EMAIL, info.Mail);
		editor.putString(KEY_USER_PHOTO, info.HeadUrl);
		editor.commit();
	}
	
	public static UserInfo loadUserInfo(Context context){
		if(context == null) return null;
		UserInfo information = null;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_APPEND);
		// An absent or empty user id means no user is stored, so null is returned and no other key
		// is read. When an id is present, the other values come back with type -1 and empty
		// strings as defaults.
		String userId = prefs.getString(KEY_USER_ID, "");
		if(!"".equals(userId)){
			information = new UserInfo();
			information.userType = prefs.getInt(KEY_LOGIN_TYPE, -1);
			information.UserId = userId;
			information.Nickname = prefs.getString(KEY_USER_NAME, "");
			information.Mail = prefs.getString(KEY_USER_EMAIL, "");
			information.HeadUrl = prefs.getString(KEY_USER_PHOTO, "");
		}
		return information;
	}
	
	/**
	 * Needs a non-null context, unlike the save and load methods, which return early on null.
	 */
	public static void clearUserInfo(Context context){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
