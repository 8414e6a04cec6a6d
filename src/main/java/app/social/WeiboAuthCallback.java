/*
 * Handles the result of WeiboAuthManager.login. A valid token from the SDK is stored on the
 * manager and turned into a type 5 account, whose profile is then loaded. An SDK exception or a
 * cancel broadcasts unauthorized.
 */
package app.social;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

/**
 * 微博认证授权回调类。
 * 授权成功后解析 Token，并获取用户信息。
 */
class WeiboAuthCallback implements WeiboAuthListener
{
    final WeiboAuthManager authManager;
    final Activity activity;

    WeiboAuthCallback(WeiboAuthManager authManager, Activity activity)
    {
        this.authManager = authManager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values)
    {
        // 从 Bundle 中解析 Token
        authManager.accessToken = Oauth2AccessToken.parseAccessToken(values);
        // A token that is missing or not valid ends here with no broadcast at all.
        if (authManager.accessToken != null && authManager.accessToken.isSessionValid())
        {
            PlatformAccount platformAccount = new PlatformAccount(5);
            platformAccount.openId = authManager.accessToken.getUid();
            platformAccount.accessToken = authManager.accessToken.getToken();
            // expiresIn holds the token's absolute expiry time, which restoreSession later
            // compares against System.currentTimeMillis().
            platformAccount.expiresIn = authManager.accessToken.getExpiresTime();
            AccountManager.getInstance().broadcastLogout(activity);
            authManager.fetchUserInfo(activity, platformAccount);
        }
    }

    @Override
    public void onWeiboException(WeiboException e)
    {
        AccountManager.getInstance().broadcastUnauthorized(activity);
    }

    @Override
    public void onCancel()
    {
        AccountManager.getInstance().broadcastUnauthorized(activity);
    }
}
