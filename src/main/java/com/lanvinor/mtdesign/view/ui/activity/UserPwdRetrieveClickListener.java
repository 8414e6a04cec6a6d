/*
 * Routes the retrieve screen's taps: the top-left image goes back, and the top-right button hides
 * the keyboard and starts retrievePassword.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class UserPwdRetrieveClickListener implements View.OnClickListener {

    private final UserPwdRetrieveActivity activity;

    UserPwdRetrieveClickListener(UserPwdRetrieveActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.btnTopRightBtn:
                // emailInput is the anchor used to hide the keyboard before the request starts.
                activity.hideInputMethodManager(activity.emailInput);
                activity.retrievePassword();
                break;
        }
    }

}
