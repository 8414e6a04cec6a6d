/*
 * Copies the open id, nickname, login type and avatar URL from a PlatformAccount into a
 * third-party sign-in request; a null account throws at the first put.
 */
package com.lanvinor.mtdesign.http.model.request;

import android.content.Context;

import com.lanvinor.mtdesign.view.account.PlatformAccount;

/**
 * 第三方登录
 * 
 */
public class ILoginPlatformReq extends BaseRequest {
	public ILoginPlatformReq(Context ctx, PlatformAccount account) {
		this.put("openId", account.openId);
		this.put("nickName", account.nickname);
		this.put("usertype", account.loginType);
		this.put("mail", "");
		this.put("HeadUrl", account.headUrl);
	}

}
