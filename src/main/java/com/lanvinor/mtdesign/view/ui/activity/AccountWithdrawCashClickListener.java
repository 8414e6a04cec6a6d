/*
 * Routes taps on the cash-withdraw screen. The commit button continues to initReceiver only when a
 * positive balance is known.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import app.util.ToastUtils;

import com.lanvinor.mtdesign.R;

class AccountWithdrawCashClickListener implements View.OnClickListener {

    private final AccountWithdrawCashActivity activity;

    AccountWithdrawCashClickListener(AccountWithdrawCashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.btn_commit:
                // While balanceInfo is still null, a tap on commit does nothing.
                if (activity.balanceInfo != null) {
                    // A balance of 0 or below only shows the insufficient-balance hint, and any
                    // positive balance proceeds.
                    if (activity.balanceInfo.Balance <= 0) {
                        ToastUtils.showToast(activity, R.string.hint_insufficient_balance);
                    } else {
                        activity.initReceiver();
                    }
                }
                break;
        }
    }
}
