/*
 * Handles Weibo login through the SDK. restoreSession rebuilds an Oauth2AccessToken from a stored
 * account, and login authorizes through SsoHandler. Both paths end in fetchUserInfo, which uses
 * the token held in accessToken, so that field has to be set first. logout asks the server to end
 * the session, and WeiboLogoutCallback clears accessToken when the server confirms.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

public class WeiboAuthManager
{
    public static final String CALLBACK_URL = "http://sns.whalecloud.com/sina2/callback";
    public static final String SCOPE = "all";

    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    Oauth2AccessToken accessToken;

    public WeiboAuthManager()
    {

    }

    public void restoreSession(Context context, PlatformAccount platformAccount)
    {
        long currentTime = System.currentTimeMillis();
        // expiresIn is an absolute time in milliseconds. For example, 90500 ms ahead gives 90
        // seconds, while anything less than 1000 ms ahead truncates to 0 and counts as expired.
        // platformAccount, its openId and its token must not be null.
        long diffTime = (platformAccount.expiresIn - currentTime) / 1000;
        if (platformAccount.openId.length() > 0 && platformAccount.accessToken.length() > 0 && diffTime > 0)
        {
            accessToken = new Oauth2AccessToken();
            accessToken.setUid(platformAccount.openId);
            accessToken.setToken(platformAccount.accessToken);
            accessToken.setExpiresTime(platformAccount.expiresIn);
            boolean sessionValid = accessToken.isSessionValid();
            if (sessionValid)
            {
                AccountManager.getInstance().broadcastLogout(context);
                fetchUserInfo(context, platformAccount);
                return;
            }
        }

        AccountManager.getInstance().broadcastUnauthorized(context);
    }

    public void login(Activity activity)
    {
        // AuthInfo and SsoHandler are created once and reused until logout clears them.
        if (authInfo == null)
        {
            authInfo = new AuthInfo(activity, WeiboShareManager.APP_KEY, CALLBACK_URL, SCOPE);
        }

        if (ssoHandler == null)
        {
            ssoHandler = new SsoHandler(activity, authInfo);
        }

        ssoHandler.authorize(new WeiboAuthCallback(this, activity));
    }

    public void logout(Context context)
    {
        // The server logout runs only for a valid token. The SSO objects are dropped either way,
        // but accessToken stays set until the callback clears it.
        if (accessToken != null && accessToken.isSessionValid())
        {
            new LogoutAPI(context, WeiboShareManager.APP_KEY, accessToken).logout(new WeiboLogoutCallback(this));
        }

        ssoHandler = null;
        authInfo = null;
    }

    final void fetchUserInfo(final Context context, final PlatformAccount platformAccount)
    {
        // openId must be the numeric uid; a non-numeric value throws NumberFormatException.
        long uid = Long.valueOf(platformAccount.openId);
        new UsersAPI(context, WeiboShareManager.APP_KEY, accessToken).show(uid, new WeiboUserInfoCallback(this, platformAccount, context));

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (ssoHandler != null)
        {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
