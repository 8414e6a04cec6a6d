/*
 * Handles the server reply to a third-party login. On success it merges the server's user record
 * with the platform account, stores both and broadcasts global_account_login. Otherwise it
 * broadcasts failure or unauthorized.
 */
package com.lanvinor.mtdesign.view.account;

import android.content.Context;
import android.content.Intent;

import app.http.JsonResponseHandler;
import app.ui.BaseActivity;

import com.lanvinor.mtdesign.http.model.UserInfo;
import com.lanvinor.mtdesign.http.model.response.ILoginRes;

class PlatformLoginCallback extends JsonResponseHandler<ILoginRes> {

	final AccountManager owner;
	final PlatformAccount account;
	final Context context;

	PlatformLoginCallback(AccountManager owner, Class clazz, final PlatformAccount account, Context context) {
		super(clazz);
		this.owner = owner;
		this.account = account;
		this.context = context;
	}

	@Override
	public void onResult(int statusCode, ILoginRes result, String error) {
		switch (statusCode) {
		case 9990:
			if (result != null && result.isSuccess() && result.Value != null) {
				UserInfo info = result.Value;
				// The session takes the platform's login type, and the server's avatar is replaced
				// by the one the platform supplied.
				info.userType = account.loginType;
				account.userId = info.UserId;
				account.nickname = info.Nickname;
				info.HeadUrl = account.headUrl;
				UserSession.getInstance().saveUserInfo(context, info);
				PlatformAccountStore.saveAccount(context, account);
				context.sendBroadcast(new Intent("global_account_login"));
			}else{
				owner.broadcastLoginFailed(context, result != null ? result.ErrorSimple : null);
			}
			break;
		default:
			owner.broadcastUnauthorized(context);
			break;
		}
		// The loading dialog is dismissed only when loginWithPlatform would have shown it, which
		// means outside autoLogin.
		if(!owner.isLoggingIn() && context instanceof BaseActivity){
			((BaseActivity)context).dismissLoading();
		}
	}
}
