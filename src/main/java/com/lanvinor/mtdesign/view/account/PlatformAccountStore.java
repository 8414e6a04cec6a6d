/*
 * Persists the last login in one SharedPreferences file so autoLogin can replay it. saveAccount
 * writes keys according to the login type, and loadAccount returns every key with defaults.
 * savePassword replaces only the password, and migrateCredentials cuts the record down to the
 * account name. Each write is committed synchronously.
 */
package com.lanvinor.mtdesign.view.account;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformAccountStore {
	private static final String PREFS_NAME = "com_platform_sdk_android";
	private static final String KEY_LOGIN_TYPE = "login_type";
	private static final String KEY_OPEN_ID = "open_id";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_PASSWORD = "password";
	
	public static void saveAccount(Context context, PlatformAccount account){
		if(context == null || account == null) return;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		int type = account.loginType;
		editor.putInt(KEY_LOGIN_TYPE, type);
		// For TYPE_NONE and TYPE_ACCOUNT the file is cleared before the puts take effect, because
		// Editor.clear() is applied first at commit whatever the call order. The login type
		// written above therefore survives, and stale platform tokens are removed.
		if(type == PlatformAccount.TYPE_NONE){
			editor.clear();
			editor.putString(KEY_ACCOUNT, account.account);
			editor.putString(KEY_PASSWORD, account.password);
		}else if(type == PlatformAccount.TYPE_ACCOUNT){
			editor.clear();
			editor.putString(KEY_ACCOUNT, account.account);
			editor.putString(KEY_PASSWORD, account.password);
		}else if(type == PlatformAccount.TYPE_PLATFORM_B || type == PlatformAccount.TYPE_PLATFORM_A
				|| type == PlatformAccount.TYPE_PLATFORM_C){
			editor.putString(KEY_OPEN_ID, account.openId);
			editor.putString(KEY_ACCESS_TOKEN, account.accessToken);
			editor.putLong(KEY_EXPIRES_IN, account.expiresIn);
		}
		editor.commit();
	}
	
	public static PlatformAccount loadAccount(Context context){
		if(context == null) return null;
		PlatformAccount account;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_APPEND);
		// A missing file or key gives type -1, empty strings and an expiry of 0. The result is
		// null only for a null context.
		int type = prefs.getInt(KEY_LOGIN_TYPE, PlatformAccount.TYPE_NONE);
		account = new PlatformAccount(type);
		account.openId = prefs.getString(KEY_OPEN_ID, "");
		account.accessToken = prefs.getString(KEY_ACCESS_TOKEN, "");
		account.expiresIn = prefs.getLong(KEY_EXPIRES_IN, 0);
		account.account = prefs.getString(KEY_ACCOUNT, "");
		account.password = prefs.getString(KEY_PASSWORD, "");
		return account;
	}
	
	public static void savePassword(Context context, String password){
		if(context == null) return;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_PASSWORD, password);
		editor.commit();
	}
	
	public static void migrateCredentials(Context context){
		if(context == null) return;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_APPEND);
		String account = prefs.getString(KEY_ACCOUNT, "");
		// Only the account name is kept; the password is not stored past a logout.
		PlatformAccount platformAccount = new PlatformAccount(PlatformAccount.TYPE_NONE, account, "");
		// Through saveAccount's TYPE_NONE branch this also clears the tokens and leaves login type
		// -1, so a later autoLogin broadcasts unauthorized.
		PlatformAccountStore.saveAccount(context, platformAccount);
	}
}
