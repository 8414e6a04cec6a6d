/*
 * Handles the Weibo profile request from fetchUserInfo. It writes the nickname, gender flag and
 * avatar URL into the account passed in, then hands that account to AccountManager. A JSON parse
 * error or an SDK exception broadcasts unauthorized instead.
 */
package app.social;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoCallback implements RequestListener
{
    final WeiboAuthManager authManager;
    final PlatformAccount platformAccount;
    final Context context;

    WeiboUserInfoCallback(WeiboAuthManager authManager, PlatformAccount platformAccount, Context context)
    {
        this.authManager = authManager;
        this.platformAccount = platformAccount;
        this.context = context;
    }

    @Override
    public void onComplete(String response)
    {
        try
        {
            JSONObject obj = new JSONObject(response);
            platformAccount.nickname = obj.optString("screen_name");
            // Gender "m" gives 0 and any other value gives 1; this is the same reservedCount field
            // the QQ profile listener fills.
            if ("m".equals(obj.optString("gender")))
            {
                platformAccount.reservedCount = 0;
            }
            else
            {
                platformAccount.reservedCount = 1;
            }
            // avatar_hd is used only when avatar_large is missing or empty.
            platformAccount.headUrl = obj.optString("avatar_large");
            if (TextUtils.isEmpty(platformAccount.headUrl))
            {
                platformAccount.headUrl = obj.optString("avatar_hd");
            }

            // broadcastLogin runs before loginWithPlatform, as in the QQ flow.
            AccountManager.getInstance().broadcastLogin(context, platformAccount);
            AccountManager.getInstance().loginWithPlatform(context, platformAccount);

        }
        catch (JSONException e)
        {
            AccountManager.getInstance().broadcastUnauthorized(context);
        }
    }

    @Override
    public void onWeiboException(WeiboException e)
    {
        AccountManager.getInstance().broadcastUnauthorized(context);

    }
}
