/*
 * Handles the reply to the authorization-code exchange started by WeChatAuth.requestAccessToken. A
 * 200 reply whose JSON has no errcode becomes a fresh PlatformAccount on the shared auth object,
 * and the flow then moves on to fetching the user's profile. Every other outcome ends in an
 * unauthorized broadcast, including unparseable JSON and transport failure.
 */
package app.social;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenHandler extends TextHttpResponseHandler {

    final WeChatAuth auth;
    final Context context;

    AccessTokenHandler(WeChatAuth auth, final Context context) {
        super();
        this.auth = auth;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                JSONObject root = new JSONObject(responseString);
                // Success is an errcode that is absent or JSON null; error replies carry one.
                if (root.isNull("errcode")) {
                    String openId = root.optString("openid");
                    String accessToken = root.optString("access_token");
                    String refreshToken = root.optString("refresh_token");
                    int expire = root.optInt("expires_in");
                    // expires_in is in seconds, so it becomes an absolute millisecond deadline;
                    // for example, 7200 gives the current time plus 7,200,000 ms.
                    long expire_time = System.currentTimeMillis() + expire * 1000;

                    auth.account = new PlatformAccount(7);
                    auth.account.openId = openId;
                    auth.account.accessToken = accessToken;
                    // The refresh token is kept in extraInfo, which AuthCheckHandler later reads
                    // to decide whether a refresh is possible.
                    auth.account.extraInfo = refreshToken;
                    auth.account.expiresIn = expire_time;

                    // Any previous session is announced as logged out before UserInfoHandler
                    // broadcasts the new login.
                    AccountManager.getInstance().broadcastLogout(context);
                    auth.fetchUserInfo(context, auth.account);
                    // Returning skips the unauthorized broadcast below, which is where every
                    // non-success path lands, including a swallowed JSONException.
                    return;
                }
            } catch (JSONException e) {
            }
        }

        AccountManager.getInstance().broadcastUnauthorized(context);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AccountManager.getInstance().broadcastUnauthorized(context);
    }
}
