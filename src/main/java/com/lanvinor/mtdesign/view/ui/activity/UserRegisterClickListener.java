/*
 * Routes taps on the registration screen: submitting, clearing one of three inputs, going back, or
 * starting a third-party login through AccountManager.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.AccountManager;

class UserRegisterClickListener implements View.OnClickListener {

    private final UserRegisterActivity activity;

    UserRegisterClickListener(UserRegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                // The keyboard is hidden with passwordInput as the anchor. The analytics event is
                // then recorded after register returns, whatever register did.
                activity.hideInputMethodManager(activity.passwordInput);
                activity.register();
                MobclickAgent.onEvent(activity.getApplicationContext(), "1300002");
                break;

            // view_1, view_2 and view_3 clear the account, email and password inputs respectively.
            case R.id.view_1:
                activity.accountInput.setText("");
                break;

            case R.id.view_2:
                activity.emailInput.setText("");
                break;

            case R.id.view_3:
                activity.passwordInput.setText("");
                break;

            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                MobclickAgent.onEvent(activity.getApplicationContext(), "1300001");
                break;

            // These are the same three AccountManager entry points used on the login screen, each
            // called with this activity.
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
