/*
 * Handles the QQ profile request started by fetchUserInfo. On ret 0 it fills the nickname, avatar
 * URL and a gender flag into the manager's account and hands that account to AccountManager.
 * Otherwise, and on error or cancel, it logs the SDK out and broadcasts unauthorized.
 */
package app.social;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {

    final QqAuthManager authManager;
    final Activity activity;

    QqUserInfoListener(QqAuthManager authManager, Activity activity) {
        this.authManager = authManager;
        this.activity = activity;
    }

    @Override
    public void onError(UiError uiError) {
        if (authManager.tencent != null) {
            authManager.tencent.logout(activity);
        }
        AccountManager.getInstance().broadcastUnauthorized(activity);
    }

    @Override
    public void onComplete(Object object) {
        JSONObject json = (JSONObject)object;
        // Unlike the login listener, a missing ret defaults here to -9999 and counts as failure.
        int ret = json.optInt("ret", -9999);
        if (ret == 0) {
            if (authManager.account == null) {
                // A null account, for example after logout has cleared it, is replaced by a new
                // one with type 6 and no openId or token.
                authManager.account = new PlatformAccount(6);
            }

            // A gender equal to the literal gives 0; any other value, including a missing field,
            // gives 1.
            authManager.account.reservedCount = "\u7537".equals(json.optString("gender")) ? 0 : 1;
            authManager.account.nickname = json.optString("nickname");
            String headUrl = json.optString("figureurl_qq_2");
            if (TextUtils.isEmpty(headUrl)) {
                headUrl = json.optString("figureurl_qq_1");
            }
            authManager.account.headUrl = headUrl;

            // broadcastLogin runs before loginWithPlatform, and both receive the same account
            // object.
            AccountManager.getInstance().broadcastLogin(activity, authManager.account);
            AccountManager.getInstance().loginWithPlatform(activity, authManager.account);
        }
        else {
            if (authManager.tencent != null) {
                authManager.tencent.logout(activity);
            }
            AccountManager.getInstance().broadcastUnauthorized(activity);
        }
    }

    @Override
    public void onCancel() {
        if (authManager.tencent != null) {
            authManager.tencent.logout(activity);
        }
        AccountManager.getInstance().broadcastUnauthorized(activity);
    }
}
