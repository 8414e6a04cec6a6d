/*
 * Finishes the WeChat sign-in chain. It reads the profile reply requested by
 * WeChatAuth.fetchUserInfo into the account it was given, then broadcasts the login and registers
 * the account with AccountManager. Any non-200 status, errcode, exception or transport failure
 * ends in an unauthorized broadcast instead.
 */
package app.social;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

import org.json.JSONObject;

class UserInfoHandler extends TextHttpResponseHandler {

    final WeChatAuth auth;
    final PlatformAccount account;
    final Context context;

    UserInfoHandler(WeChatAuth auth, final PlatformAccount account,
            final Context context) {
        super();
        this.auth = auth;
        this.account = account;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        if (statusCode == 200) {
            try {
                JSONObject root = new JSONObject(s);
                if (root.isNull("errcode")) {
                    account.nickname = root.optString("nickname");
                    // A missing sex field defaults to 1, so only an explicit value other than 1
                    // sets reservedCount to 1; for example, sex 2 or 0 gives 1, and no field gives
                    // 0.
                    int gen = root.optInt("sex", 1);
                    if (gen == 1) {
                        account.reservedCount = 0;
                    } else {
                        account.reservedCount = 1;
                    }
                    account.headUrl = root.optString("headimgurl");

                    // The login broadcast goes out before loginWithPlatform is called.
                    AccountManager.getInstance().broadcastLogin(context, account);
                    AccountManager.getInstance().loginWithPlatform(context, account);
                    return;
                }
            } catch (Exception ignored) {
            }
        }

        // Every failure path reaches this line, including any exception thrown while filling the
        // account or inside the two AccountManager calls.
        AccountManager.getInstance().broadcastUnauthorized(context);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        AccountManager.getInstance().broadcastUnauthorized(context);
    }
}
