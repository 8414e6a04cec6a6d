/*
 * Drives QQ login through the SDK's Tencent object. restoreSession reuses a stored token, and
 * login starts interactive authorization; both paths lead to fetchUserInfo, which finishes in
 * QqUserInfoListener. tencent and account are package-visible so that the listeners can update the
 * SDK session and the account being built.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

public class QqAuthManager
{
    public static final String APP_ID = "YOUR_QQ_APP_ID";

    Tencent tencent;
    PlatformAccount account;

    public QqAuthManager()
    {

    }

    public void restoreSession(Activity activity, PlatformAccount platformAccount)
    {
        if (platformAccount == null || activity == null)
        {
            return;
        }

        account = platformAccount;
        if (tencent == null)
        {
            tencent = Tencent.createInstance(APP_ID, activity);
        }

        // A stored session is reused only when openId and the token are non-empty and expiresIn is
        // positive. expiresIn is handed to the SDK as its decimal string.
        if (!TextUtils.isEmpty(platformAccount.openId) && !TextUtils.isEmpty(platformAccount.accessToken)
                && platformAccount.expiresIn > 0)
        {
            tencent.setOpenId(platformAccount.openId);
            tencent.setAccessToken(platformAccount.accessToken, String.valueOf(platformAccount.expiresIn));
            if (tencent != null && tencent.isSessionValid())
            {
                // A valid session broadcasts logout first and then loads the user profile. Every
                // other path through this method ends in broadcastUnauthorized.
                AccountManager.getInstance().broadcastLogout(activity);
                fetchUserInfo(activity);
                return;
            }
        }

        AccountManager.getInstance().broadcastUnauthorized(activity);
    }

    public void login(Activity activity)
    {
        if (tencent == null)
        {
            tencent = Tencent.createInstance(APP_ID, activity);
        }
        tencent.login(activity, "all", new QqLoginListener(this, activity));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (tencent != null)
        {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both fields are cleared even when no SDK logout ran, so the next login or restoreSession
     * creates a new Tencent instance.
     */
    public void logout(Context context)
    {
        if (tencent != null && context != null)
        {
            tencent.logout(context);
        }

        tencent = null;
        account = null;
    }

    final void fetchUserInfo(Activity activity)
    {
        // Without a valid SDK session, this restarts login instead of failing.
        if (tencent == null || !tencent.isSessionValid())
        {
            login(activity);
        }
        else
        {
            new UserInfo(activity, tencent.getQQToken()).getUserInfo(new QqUserInfoListener(this, activity));
        }
    }

}
