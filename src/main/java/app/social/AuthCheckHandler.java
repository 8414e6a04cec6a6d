/*
 * Interprets the token-validation reply started by WeChatAuth.checkAuth and picks one of three
 * next steps. It either reuses the current tokens and fetches the profile, exchanges the stored
 * refresh token, or announces unauthorized and restarts the interactive login. Non-200 replies,
 * bad JSON and transport failures all end unauthorized.
 */
package app.social;

import android.content.Context;
import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCheckHandler extends TextHttpResponseHandler {

    final WeChatAuth auth;
    final Context context;
    final PlatformAccount account;

    AuthCheckHandler(WeChatAuth auth, final Context context, final PlatformAccount account) {
        super();
        this.auth = auth;
        this.context = context;
        this.account = account;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                JSONObject response = new JSONObject(responseString);
                // optInt yields 0 when errcode is missing, so a reply without it counts as valid.
                int errno = response.optInt("errcode");
                if (errno == 0) {
                    AccountManager.getInstance().broadcastLogout(context);
                    // auth.account is the same account that checkAuth stored before sending this
                    // request.
                    auth.fetchUserInfo(context, auth.account);
                } else if (!TextUtils.isEmpty(account.extraInfo)) {
                    auth.refreshToken(context, account.extraInfo);
                } else {
                    AccountManager.getInstance().broadcastUnauthorized(context);
                    auth.login(context);
                }
            } catch (JSONException e) {
                AccountManager.getInstance().broadcastUnauthorized(context);
            }
        } else {
            AccountManager.getInstance().broadcastUnauthorized(context);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AccountManager.getInstance().broadcastUnauthorized(context);
    }
}
