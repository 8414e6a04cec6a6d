/*
 * Drives WeChat OAuth sign-in through HTTP GETs on the shared client from AddressDataManager, with
 * each reply handled by a dedicated handler that calls back into this object. The account field is
 * the state they share: checkAuth and the token handlers set it, the handlers read it, and logout
 * clears it. A fresh sign-in runs login, then requestAccessToken with the returned code, then
 * fetchUserInfo. A stored account instead runs checkAuth, which may lead to refreshToken before
 * the same profile fetch.
 */
package app.social;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

import app.data.AddressDataManager;

public class WeChatAuth {

    public static final String API_KEY = "YOUR_WECHAT_API_KEY";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * The wechat.api.base.url system property overrides the base URL; it must end with a slash,
     * because paths are appended directly.
     */
    private static final String API_BASE = System.getProperty("wechat.api.base.url", "https://api.weixin.qq.com/");

    /**
     * Package-private so the response handlers can read and replace it.
     */
    PlatformAccount account;

    private IWXAPI wxApi;

    /**
     * Builds the sns/userinfo request from the account's access token and openid; UserInfoHandler
     * then fills in that same account object.
     */
    void fetchUserInfo(final Context appContext, final PlatformAccount account) {
        String userinfoUrl = API_BASE + "sns/userinfo?access_token="
                + account.accessToken
                + "&openid="
                + account.openId;
        AddressDataManager.getInstance().getHttpClient()
                .get(userinfoUrl, new UserInfoHandler(this, account, appContext));
    }

    /**
     * Exchanges an authorization code, together with the app id and secret, for tokens;
     * AccessTokenHandler stores the result in account.
     */
    public void requestAccessToken(final Context context, final String code) {
        String url = API_BASE + "sns/oauth2/access_token?appid=" + APP_ID
                + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        AddressDataManager.getInstance().getHttpClient().get(url,
                new AccessTokenHandler(this, context));
    }

    /**
     * A null account does nothing, not even an unauthorized broadcast. expiresIn is compared only
     * with zero, so a deadline in the past still goes on to the server check.
     */
    public void checkAuth(final Context context, final PlatformAccount account) {
        if (account != null) {
            // Stored first so that AuthCheckHandler's fetchUserInfo call uses this account.
            this.account = account;
            if (TextUtils.isEmpty(account.openId) || TextUtils.isEmpty(account.accessToken)
                    || account.expiresIn <= 0) {
                AccountManager.getInstance().broadcastUnauthorized(context);
            } else {
                String url = API_BASE + "sns/auth?access_token=" + account.accessToken
                        + "&openid=" + account.openId;
                AddressDataManager.getInstance().getHttpClient().get(context, url,
                        new AuthCheckHandler(this, context, account));
            }

        }
    }

    /**
     * The refresh request sends the app id but not the secret.
     */
    void refreshToken(final Context context, final String refreshToken) {
        String url = API_BASE + "sns/oauth2/refresh_token?appid=" + APP_ID
                + "&refresh_token=" + refreshToken + "&grant_type=refresh_token";
        AddressDataManager.getInstance().getHttpClient().get(context, url,
                new RefreshTokenHandler(this, context));
    }

    public void login(final Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, false);
        }
        // registerApp runs on every login, even when the API object is reused.
        wxApi.registerApp(APP_ID);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The current time is sent as the request's state value.
        req.state = String.valueOf(System.currentTimeMillis());
        wxApi.sendReq(req);
    }

    public void logout() {
        this.account = null;
        if (wxApi != null) {
            // Dropping the reference means the next login creates a new API object.
            wxApi.detach();
            wxApi = null;
        }
    }
}
