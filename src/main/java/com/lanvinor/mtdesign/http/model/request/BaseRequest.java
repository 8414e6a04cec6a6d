/*
 * Sets up the parameters shared by all request subclasses: the constructor stamps a timestamp, a
 * signature derived from it, version fields, the session user id and a platform code, and
 * subclasses then add their own. getWebParams rebuilds the unsigned part as a query string.
 */
package com.lanvinor.mtdesign.http.model.request;

import app.util.Md5Util;

import com.loopj.android.http.RequestParams;
import com.lanvinor.mtdesign.view.account.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseRequest extends RequestParams {

	/**
	 * 默认序列化ID
	 */
	private static final long serialVersionUID = 2932849597964082264L;
	public static final String CLIENT_VERSION = "2.1"; // 客户端当前版本
	public static final float INTERFACE_VERSION = 2.4f; // 请求的接口版本
	public static final String SECRET_KEY = "YOUR_SECRET_KEY"; // 请求的key
	
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

	/**
	 * 初始化公共参数
	 */
	public BaseRequest(){
		// Runs before any subclass constructor body, so a subclass that puts an existing key such
		// as UserId replaces this value.
		initParams();
	}
	
	/**
	 * 初始化参数并签名	
	 */
	private void initParams(){
		String time = dateFormat.format(new Date());
		this.put("Time", time);
		// The hash input uses the exact Time string put above, so both values come from one
		// instant.
		this.put("ApiKey", Md5Util.md52(SECRET_KEY + time).toUpperCase(Locale.getDefault()));
		this.put("appversion", CLIENT_VERSION);
		this.put("Version", INTERFACE_VERSION);
		this.put("UserId", UserSession.getInstance().getUserId());
		this.put("Platform", 2);
	}
	
	/**
	 * 静态参数在H5中也会用到，此处进行特殊处理
	 */
	public static String getWebParams(){
		// Omits Time and ApiKey, so the web query string carries only user id, versions and
		// platform.
		return new StringBuilder("UserId=")
			.append(UserSession.getInstance().getUserId()).append("&appversion=")
			.append(CLIENT_VERSION).append("&Version=")
			.append(INTERFACE_VERSION).append("&Platform=")
			.append(2).toString();
	}
}
