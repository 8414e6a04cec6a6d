/*
 * Handles the reply to WeChatAuth.refreshToken the same way the access-token exchange reply is
 * handled. A successful JSON body replaces auth.account with a new PlatformAccount holding the
 * renewed tokens, then the profile fetch runs. Any other result broadcasts unauthorized. Unlike
 * AuthCheckHandler, it has no further fallback and never calls login itself.
 */
package app.social;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

import org.json.JSONException;
import org.json.JSONObject;

class RefreshTokenHandler extends TextHttpResponseHandler {

    final WeChatAuth auth;
    final Context context;

    RefreshTokenHandler(WeChatAuth auth, final Context context) {
        super();
        this.auth = auth;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        if (statusCode == 200) {
            try {
                JSONObject root = new JSONObject(s);
                // Success is signalled by errcode being absent or null, not by its value.
                if (root.isNull("errcode")) {
                    String openId = root.optString("openid");
                    String accessToken = root.optString("access_token");
                    String refreshToken = root.optString("refresh_token");
                    int expire = root.optInt("expires_in");
                    // Seconds become an absolute epoch-millisecond expiry; a missing or zero
                    // expires_in gives an expiry equal to the current time.
                    long expire_time = System.currentTimeMillis() + expire * 1000;

                    auth.account = new PlatformAccount(7);
                    auth.account.openId = openId;
                    auth.account.accessToken = accessToken;
                    // The new refresh token from this reply replaces the old one, so the next
                    // refresh uses it.
                    auth.account.extraInfo = refreshToken;
                    auth.account.expiresIn = expire_time;

                    AccountManager.getInstance().broadcastLogout(context);
                    auth.fetchUserInfo(context, auth.account);
                    // The early return keeps the success path from reaching the unauthorized
                    // broadcast below.
                    return;
                }
            } catch (JSONException e) {
            }
        }

        AccountManager.getInstance().broadcastUnauthorized(context);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        AccountManager.getInstance().broadcastUnauthorized(context);
    }
}
