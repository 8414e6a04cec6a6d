/*
 * Routes taps on the login screen: submitting the login, opening registration or password
 * retrieval, clearing an input, going back, or starting one of three third-party logins through
 * AccountManager.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.AccountManager;

class UserLoginClickListener implements View.OnClickListener {

    private final UserLoginActivity activity;

    UserLoginClickListener(UserLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                // The keyboard is hidden, with accountInput as the anchor, before login starts.
                activity.hideInputMethodManager(activity.accountInput);
                activity.login();
                break;
            
            case R.id.tvRegister:
                // The byte argument is passed to launchActivity unchanged.
                activity.launchActivity(UserRegisterActivity.class, (byte) 2);
                break;
            
            case R.id.tvForgetPass:
                activity.launchActivity(UserPwdRetrieveActivity.class);
                break;
            
            // view_1 and view_2 clear the account input and the password input respectively.
            case R.id.view_1:
                activity.accountInput.setText("");
                break;

            case R.id.view_2:
                activity.passwordInput.setText("");
                break;
            
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                // The analytics event is recorded after onBackPressed and uses the application
                // context.
                MobclickAgent.onEvent(activity.getApplicationContext(), "1400001");
                break;

            // tv_weibo, tv_qq and tv_weixin call startLoginA, startLoginB and startLoginC
            // respectively, each with this activity.
            case R.id.tv_weibo:
                AccountManager.getInstance().startLoginA(activity);
                break;

            case R.id.tv_qq:
                AccountManager.getInstance().startLoginB(activity);
                break;

            case R.id.tv_weixin:
                AccountManager.getInstance().startLoginC(activity);
                break;
        }
    }
}
