/*
 * Handles the account-password login reply. On success it marks the user, saves the session and
 * credentials and broadcasts global_account_login. Every failure becomes a toast. loginRequest is
 * cleared and loading is hidden after every outcome.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IUserLoginRes;
import com.lanvinor.mtdesign.view.account.PlatformAccount;
import com.lanvinor.mtdesign.view.account.PlatformAccountStore;
import com.lanvinor.mtdesign.view.account.UserSession;

class UserLoginCallback extends JsonResponseHandler<IUserLoginRes> {

    private final UserLoginActivity activity;
    private final String userName;
    private final String password;

    UserLoginCallback(UserLoginActivity activity, Class cls, String userName, String password){
        super(cls);
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onResult(int what, IUserLoginRes result, String errorInfo) {
        switch (what) {
            case 9990:
                // Success also needs a non-null Value, because Value is the user info saved next.
                if (result != null && result.isSuccess() && result.Value != null) {
                    // userType is set before saving, so the stored session carries it.
                    result.Value.userType = 1;
                    UserSession.getInstance().saveUserInfo(activity, result.Value);
                    // Stores the name and password typed for this attempt.
                    PlatformAccountStore.saveAccount(activity, new PlatformAccount(1, userName, password));
                    activity.sendBroadcast(new Intent("global_account_login"));
                    MobclickAgent.onEvent(activity.getApplicationContext(), "1400003");
                } else {
                    // The reply's own ErrorSimple is preferred, and errorInfo is used only when
                    // there is no parsed result.
                    ToastUtils.showToast(activity, result != null ? result.ErrorSimple : errorInfo);
                }
                break;

            case 9991:
                ToastUtils.showToast(activity, errorInfo);
                break;

            case 9993:
                // This code shows a fixed network-failure string instead of errorInfo.
                ToastUtils.showToast(activity, R.string.network_connect_faild);
                break;
        }
        // Cleared after any code, so UserLoginDismissListener finds nothing left to cancel.
        activity.loginRequest = null;
        activity.dismissLoading();
    }
}
