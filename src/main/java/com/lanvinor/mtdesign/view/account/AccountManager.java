/*
 * Drives login for password accounts and three third-party auth handlers, and announces the
 * outcomes by broadcast. Explicit starts (startLoginA/B/C, loginWithPassword) clear the loggingIn
 * flag, while autoLogin sets it and replays whatever PlatformAccountStore last saved. Password
 * logins post to AppConfig.loginUrl and platform logins post to thirdpartyLoginUrl. The response
 * callbacks store the session and call back into the broadcast methods here. Handlers are created
 * lazily and kept in the singleton until logout or resetHandlers drops them.
 */
package com.lanvinor.mtdesign.view.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.data.AddressDataManager;
import app.social.QqAuthManager;
import app.social.WeChatAuth;
import app.social.WeiboAuthManager;
import app.ui.BaseActivity;
import constant.AppConfig;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.ILoginPlatformReq;
import com.lanvinor.mtdesign.http.model.request.IUserLoginReq;
import com.lanvinor.mtdesign.http.model.response.ILoginRes;

public class AccountManager {

	/**
	 * Type 1 is the password login. Types 5, 6 and 7 equal PlatformAccount.TYPE_PLATFORM_A, B and
	 * C, and in autoLogin they pick handlers A, B and C.
	 */
	public static final int LOGIN_TYPE_1 = 1;//账号登录
	public static final int LOGIN_TYPE_2 = 2;
	public static final int LOGIN_TYPE_3 = 3;
	public static final int LOGIN_TYPE_4 = 4;
	public static final int LOGIN_TYPE_5 = 5;//第三方登录
	public static final int LOGIN_TYPE_6 = 6;//第三方登录
	public static final int LOGIN_TYPE_7 = 7;//第三方登录

	/**
	 * True only during autoLogin. loginWithPlatform and PlatformLoginCallback read it so a silent
	 * login neither shows nor dismisses the loading dialog.
	 */
	private boolean loggingIn;
	private WeiboAuthManager platformHandlerA;
	private QqAuthManager platformHandlerB;
	private WeChatAuth platformHandlerC;

	private static AccountManager instance;
	private AccountManager() {
	}
	/**
	 * Lazily creates the one shared instance. The second null check inside the lock stops two
	 * racing threads from each creating an instance.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			synchronized (AccountManager.class) {
				if (instance == null) {
					instance = new AccountManager();
				}
			}
		}
		return instance;
	}

	public boolean isLoggingIn(){
		return loggingIn;
	}

	/**
	 * Each start method clears loggingIn so a later platform login shows its loading dialog. It
	 * then creates the handler on first use and reuses it after that.
	 */
	public void startLoginB(Activity activity){
		this.loggingIn = false;
		if(platformHandlerB == null){
			platformHandlerB = new QqAuthManager();
		}
		platformHandlerB.login(activity);
	}
	public void startLoginC(Activity activity){
		this.loggingIn = false;
		if(platformHandlerC == null){
			platformHandlerC = new WeChatAuth();
		}
		platformHandlerC.login(activity);
	}
	/**
	 * Exchanges a code for a token through the WeChat handler. It leaves loggingIn as the
	 * preceding start or autoLogin set it.
	 */
	public void startLoginCWithCode(Activity activity, String code){
		if(platformHandlerC == null){
			platformHandlerC = new WeChatAuth();
		}
		platformHandlerC.requestAccessToken(activity, code);
	}
	public void startLoginA(Activity activity){
		this.loggingIn = false;
		if(platformHandlerA == null){
			platformHandlerA = new WeiboAuthManager();
		}
		platformHandlerA.login(activity);
	}

	/**
	 * Replays the last saved login silently. With a non-null activity, loadAccount never returns
	 * null. A missing record loads as type -1 and, like any unmatched type, ends in an
	 * unauthorized broadcast.
	 */
	public void autoLogin(Activity activity){
		this.loggingIn = true;
		PlatformAccount account = PlatformAccountStore.loadAccount(activity);
		if(account.loginType == LOGIN_TYPE_6){
			if(platformHandlerB == null){
				platformHandlerB = new QqAuthManager();
			}
			platformHandlerB.restoreSession(activity, account);
		}else if(account.loginType == LOGIN_TYPE_5){
			if(platformHandlerA == null){
				platformHandlerA = new WeiboAuthManager();
			}
			platformHandlerA.restoreSession(activity, account);
		}else if(account.loginType == LOGIN_TYPE_7){
			if(platformHandlerC == null){
				platformHandlerC = new WeChatAuth();
			}
			platformHandlerC.checkAuth(activity, account);
		}else if(account.loginType == AccountManager.LOGIN_TYPE_1){
			loginWithStoredAccount(account, activity);
		}else{
			broadcastUnauthorized(activity);
		}
	}
	/**
	 * Both account and password must be non-empty. After migrateCredentials the password is empty,
	 * so a logged-out user gets the unauthorized broadcast instead of a request.
	 */
	private void loginWithStoredAccount(PlatformAccount account, Activity activity){
		if(!TextUtils.isEmpty(account.account) && !TextUtils.isEmpty(account.password)){
			AddressDataManager.getInstance().getHttpClient().post(activity, AppConfig.loginUrl,
					new IUserLoginReq(account.account, account.password),
					new UserLoginCallback(this, ILoginRes.class, activity, account));
		}else{
			broadcastUnauthorized(activity);
		}
	}
	/**
	 * Shows a loading dialog only when the host is a BaseActivity. Any dismissal of that dialog
	 * sends the unauthorized broadcast through LoginDialogDismissListener.
	 */
	public void loginWithPassword(Activity activity, String userAccount, String password){
		this.loggingIn = false;
		Dialog dialog = null;
		if(activity instanceof BaseActivity){
			dialog = ((BaseActivity)activity).showLoadingById(R.string.logging);
		}
		if(dialog != null){
			dialog.setOnDismissListener(new LoginDialogDismissListener(this, activity));
		}
		// The credentials go into a PlatformAccount so that DialogLoginCallback can store them
		// once the server accepts them.
		PlatformAccount account = new PlatformAccount(LOGIN_TYPE_1);
		account.account = userAccount;
		account.password = password;
		
		AddressDataManager.getInstance().getHttpClient().post(activity, AppConfig.loginUrl,
				new IUserLoginReq(userAccount, password),
				new DialogLoginCallback(this, ILoginRes.class, activity, account));
	}

	public void loginWithPlatform(Context from, final PlatformAccount account){
		// No dialog is shown during autoLogin. PlatformLoginCallback uses the same test to decide
		// whether to dismiss one.
		if(!isLoggingIn() && from instanceof BaseActivity){
			((BaseActivity)from).showLoadingById(R.string.logging);
		}
		AddressDataManager.getInstance().getHttpClient().post(from, AppConfig.thirdpartyLoginUrl,
				new ILoginPlatformReq(from, account),
				new PlatformLoginCallback(this, ILoginRes.class, account, from));
	}
	/**
	 * Logs each created handler out and drops it, so the next start creates a fresh one.
	 */
	public void logout(Context from){
		if(platformHandlerA != null){
			platformHandlerA.logout(from);
			platformHandlerA = null;
		}
		if(platformHandlerB != null){
			platformHandlerB.logout(from);
			platformHandlerB = null;
		}
		if(platformHandlerC != null){
			platformHandlerC.logout();
			platformHandlerC = null;
		}
	}
	/**
	 * Forwards activity results to handlers A and B only, and only when they exist.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(platformHandlerA != null){
			platformHandlerA.onActivityResult(requestCode, resultCode, data);
		}
		if(platformHandlerB != null){
			platformHandlerB.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Drops handlers A and B without logging them out. Handler C is kept.
	 */
	public void resetHandlers() {
		this.platformHandlerB = null;
		this.platformHandlerA = null;
	}
	/**
	 * Every broadcast uses action global_message_callback with Act 1000. Events are told apart by
	 * the bundle's action int: 3 login, 2 logout, 5 unauthorized, 4 failure and 6 error code. This
	 * one also limits delivery to the app's own package.
	 */
	public void broadcastLogin(Context from, PlatformAccount account) {
		if(from == null || account == null) return;
		Bundle bundle = new Bundle();
		bundle.putInt("action", 3);
		bundle.putParcelable("PlatformAccount", account);
		Intent intent = new Intent("global_message_callback");
		intent.setPackage(from.getPackageName());
		intent.putExtra("Act", 1000);
		intent.putExtras(bundle);
		from.sendBroadcast(intent);
	}
	public void broadcastLogout(Context from) {
		if(from == null) return;
		Bundle bundle = new Bundle();
		bundle.putInt("action", 2);
		Intent intent = new Intent("global_message_callback");
		intent.putExtra("Act", 1000);
		intent.putExtras(bundle);
		from.sendBroadcast(intent);
	}
	public void broadcastUnauthorized(Context from) {
		if(from == null) return;
		Bundle bundle = new Bundle();
		bundle.putInt("action", 5);
		Intent intent = new Intent("global_message_callback");
		intent.putExtra("Act", 1000);
		intent.putExtras(bundle);
		from.sendBroadcast(intent);
	}
	public void broadcastLoginFailed(Context from, String exception) {
		if(from == null) return;
		Bundle bundle = new Bundle();
		bundle.putInt("action", 4);
		bundle.putString("exception", exception);
		Intent intent = new Intent("global_message_callback");
		intent.putExtra("Act", 1000);
		intent.putExtras(bundle);
		from.sendBroadcast(intent);
	}
	public void broadcastErrorCode(Context from, String errorCode) {
		// Nothing is sent when the error code is null or empty.
		if(from == null || TextUtils.isEmpty(errorCode)) return;
		Bundle bundle = new Bundle();
		bundle.putInt("action", 6);
		bundle.putString("code", errorCode);
		Intent intent = new Intent("global_message_callback");
		intent.putExtra("Act", 1000);
		intent.putExtras(bundle);
		from.sendBroadcast(intent);
	}
}
