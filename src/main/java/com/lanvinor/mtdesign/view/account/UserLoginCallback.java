/*
 * Handles the reply to the silent password login that autoLogin starts. Success stores the session
 * and credentials and broadcasts global_account_login, and failure broadcasts failure or
 * unauthorized. No loading dialog is touched.
 */
package com.lanvinor.mtdesign.view.account;

import android.app.Activity;
import android.content.Intent;

import app.http.JsonResponseHandler;

import com.lanvinor.mtdesign.http.model.response.ILoginRes;

class UserLoginCallback extends JsonResponseHandler<ILoginRes> {

	final AccountManager owner;
	final Activity activity;
	final PlatformAccount account;

	UserLoginCallback(AccountManager owner, Class clazz, Activity activity, final PlatformAccount account) {
		super(clazz);
		this.owner = owner;
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onResult(int statusCode, ILoginRes result, String error) {
		switch (statusCode) {
		case 9990:
			if (result != null && result.isSuccess() && result.Value != null) {
				result.Value.userType = AccountManager.LOGIN_TYPE_1;
				UserSession.getInstance().saveUserInfo(activity, result.Value);
				account.userId = result.Value.UserId;
				PlatformAccountStore.saveAccount(activity, account);
				activity.sendBroadcast(new Intent("global_account_login"));
			}else{
				// Unlike DialogLoginCallback, this does not pass on the transport error text, so
				// the failure broadcast carries null when no body was parsed.
				owner.broadcastLoginFailed(activity, result != null ? result.ErrorSimple : null);
			}
			break;
		default:
			owner.broadcastUnauthorized(activity);
			break;
		}
	}
}
