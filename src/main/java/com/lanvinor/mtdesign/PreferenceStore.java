/*
 * Wraps one private SharedPreferences file behind a shared instance. Each getter opens the file by
 * name and returns a default when the key is absent: "" for strings, 0 for int and long, false for
 * boolean, or the caller's value in the OrDefault forms. Each putter writes a single key and calls
 * commit, which writes synchronously, so the calling thread waits until the write has finished.
 */
package com.lanvinor.mtdesign;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceStore {

	/**
	 * Name of the preferences file; values stored under it cannot be read under a different name,
	 * so changing it loses everything saved before.
	 */
	private static final String PREFS_NAME = "com.goood.tshirtdesign.common";
	
	private static PreferenceStore instance = new PreferenceStore();
	
	public static PreferenceStore getInstance(){
		
		if(instance == null)
			instance = new PreferenceStore();
		
		return instance;
	}
	
	/**
	 * A key must be read with the same type it was written with; SharedPreferences throws
	 * ClassCastException on a mismatch, for example getInt on a key stored by putString.
	 */
	public static final String GUIDE_USED_KEY = "guideUsed";
	public static final String INTERF_UPDATE_TIME_KEY = "interf_update_time";
	public static final String CLIENT_VERSION_CODE_KEY = "client_version_code"; //客户端版本号
	
	public  String getString(Context context, String key){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns "", not null, for a missing key, so a stored "" and an absent key look the same;
		// getStringOrDefault with a distinct default can tell them apart.
		return preferences.getString(key, "");
		
	}
	
	public String getStringOrDefault(Context context, String key, String defaultStr){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getString(key, defaultStr);
		
	}
	
	public int getInt(Context context, String key){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A stored 0 and a missing key both give 0 here; getIntOrDefault with another default
		// separates them.
		return preferences.getInt(key, 0);
		
	}
	
	public int getIntOrDefault(Context context, String key, int defaultValue){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getInt(key, defaultValue);
		
	}
	
	public long getLong(Context context, String key){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getLong(key, 0L);
		
	}
	
	public long getLongOrDefault(Context context,String key, long defaultValue){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getLong(key, defaultValue);
		
	}
	
	public boolean getBoolean(Context context, String key){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, false);
		
	}
	
	public boolean getBooleanOrDefault(Context context, String key, boolean defaultValue){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, defaultValue);
		
	}
	
	public void putString(Context context, String key, String value){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes before returning; its success flag is not passed back to the caller.
		editor.commit();
	}
	
	public void putInt(Context context, String key, int value){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
		
	}
	
	public void putLong(Context context, String key, long value){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public void putBoolean(Context context, String key, boolean value){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	
	
	
}
