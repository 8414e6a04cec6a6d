/*
 * Routes the change-password screen's taps: the top-left image goes back, and the top-right button
 * hides the keyboard and starts changePassword.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class UserPwdChangeClickListener implements View.OnClickListener {

    private final UserPwdChangeActivity activity;

    UserPwdChangeClickListener(UserPwdChangeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.btnTopRightBtn:
                // The keyboard is hidden, with oldPasswordInput as the anchor view, before the
                // request starts.
                activity.hideInputMethodManager(activity.oldPasswordInput);
                activity.changePassword();
                break;
        }
    }

}
