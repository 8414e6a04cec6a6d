/*
 * Handles the registration reply. On success it builds a UserInfo from the returned id and the
 * typed nickname and email, saves it as the session, stores the account, broadcasts
 * global_account_login and shows a congratulation prompt. The request is released and loading is
 * hidden before any branch runs.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;

import app.http.JsonResponseHandler;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.UserInfo;
import com.lanvinor.mtdesign.http.model.response.IUserRegisterRes;
import com.lanvinor.mtdesign.view.account.PlatformAccount;
import com.lanvinor.mtdesign.view.account.PlatformAccountStore;
import com.lanvinor.mtdesign.view.account.UserSession;

class UserRegisterCallback extends JsonResponseHandler<IUserRegisterRes> {

    private final UserRegisterActivity activity;
    private final String nickname;
    private final String email;
    private final String password;

    UserRegisterCallback(UserRegisterActivity activity, Class cls, String nickname, String email, String password){
        super(cls);
        this.activity = activity;
        this.nickname = nickname;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onResult(int what, IUserRegisterRes result, String errorInfo) {
        // These run before the switch, so the request is released and loading is hidden even if a
        // branch below throws.
        activity.registerRequest = null;
        activity.dismissLoading();
        switch (what) {
            case 9990:
                if (result != null) {
                    if (result.isSuccess() && result.Value != null) {
                        //创建保存
                        UserInfo userInfo = new UserInfo();
                        // Only UserId comes from the server. The nickname and email are the values
                        // the user typed.
                        userInfo.UserId = result.Value.UserId;
                        userInfo.userType = 1;
                        userInfo.Nickname = nickname;
                        userInfo.Mail = email;
                        UserSession.getInstance().saveUserInfo(activity, userInfo);
                        // The nickname is stored as the account's user name, together with the
                        // typed password.
                        PlatformAccountStore.saveAccount(activity, new PlatformAccount(1, nickname, password));
                        activity.sendBroadcast(new Intent("global_account_login"));

                        activity.showPrompt(R.string.congratulations_registered_successfully);

                        MobclickAgent.onEvent(activity.getApplicationContext(), "1300003");
                    }
                    // This runs for every non-null result, successful or not, and shows its
                    // ErrorSimple.
                    activity.showToast(result.ErrorSimple);
                }
                break;

            case 9991:
                activity.showToast(errorInfo);
                break;
        }
    }
}
