// Stand-in for the Tencent QQ open SDK (com.tencent.connect.auth.QQToken), which cannot be had.
// Holds the session of one Tencent instance (app id, open id, access token, expiry).
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String openId;
	private String accessToken;
	private long expireTimeMillis;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param expiresIn seconds from now, as text (the expires_in of a login result)
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0 && openId != null && openId.length() > 0
				&& System.currentTimeMillis() < expireTimeMillis;
	}

	public void clear() {
		openId = null;
		accessToken = null;
		expireTimeMillis = 0;
	}
}
