/*
 * Handles the result of QqAuthManager.login. On ret 0 it copies the token, expiry and openid into
 * the SDK session and into the manager's account, then fetches the profile. On error, cancel or
 * any other ret, it logs the SDK out and broadcasts unauthorized.
 */
package app.social;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

import org.json.JSONObject;

class QqLoginListener implements IUiListener
{

    final QqAuthManager authManager;
    final Activity activity;

    QqLoginListener(QqAuthManager authManager, Activity activity)
    {
        this.authManager = authManager;
        this.activity = activity;
    }

    @Override
    public void onError(UiError error)
    {
        if (authManager.tencent != null)
        {
            authManager.tencent.logout(activity);
        }
        AccountManager.getInstance().broadcastUnauthorized(activity);
    }

    @Override
    public void onCancel()
    {
        if (authManager.tencent != null)
        {
            authManager.tencent.logout(activity);
        }
        AccountManager.getInstance().broadcastUnauthorized(activity);
    }

    @Override
    public void onComplete(Object object)
    {
        // The SDK object is cast to JSONObject. optInt returns 0 when ret is absent, so a reply
        // without ret takes the success branch.
        JSONObject json = (JSONObject)object;
        int ret = json.optInt("ret");
        if (ret == 0)
        {
            String token = json.optString("access_token");
            String expires = json.optString("expires_in");
            String openId = json.optString("openid");
            // The SDK session is updated only when all three values are present, while the account
            // below receives them as read, which may be empty strings.
            if (authManager.tencent != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) &&
                    !TextUtils.isEmpty(openId))
            {
                authManager.tencent.setAccessToken(token, expires);
                authManager.tencent.setOpenId(openId);
            }

            // An account left by restoreSession is reused with its login type forced to 6;
            // otherwise a new account is created with 6.
            if (authManager.account == null)
            {
                authManager.account = new PlatformAccount(6);
            }
            else
            {
                authManager.account.loginType = 6;
            }
            authManager.account.openId = openId;
            authManager.account.accessToken = token;
            // Long.valueOf throws NumberFormatException on a non-numeric expires_in; an empty one is skipped.
            if (!TextUtils.isEmpty(expires))
            {
                authManager.account.expiresIn = Long.valueOf(expires);
            }
            AccountManager.getInstance().broadcastLogout(activity);
            // If the SDK session was not updated above, fetchUserInfo finds it invalid and starts
            // login again.
            authManager.fetchUserInfo(activity);
        }
        else
        {
            if (authManager.tencent != null)
            {
                authManager.tencent.logout(activity);
            }
            AccountManager.getInstance().broadcastUnauthorized(activity);
        }
    }
}
