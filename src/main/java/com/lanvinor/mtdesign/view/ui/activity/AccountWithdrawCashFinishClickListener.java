/*
 * Routes taps on the withdrawal finish screen: the top-bar left image and the back button both act
 * like the system Back key, and other views are ignored.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class AccountWithdrawCashFinishClickListener implements android.view.View.OnClickListener {
    final AccountWithdrawCashFinishActivity activity;

    AccountWithdrawCashFinishClickListener(AccountWithdrawCashFinishActivity accountwithdrawcashfinishactivity) {
        activity = accountwithdrawcashfinishactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // Two ids share one branch, so either control closes the screen the same way.
            case R.id.ivTopLeftImg:
            case R.id.btn_back:
                activity.onBackPressed();
                break;
        }
    }
}
