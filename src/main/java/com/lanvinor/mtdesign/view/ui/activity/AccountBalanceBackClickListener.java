/*
 * Sends a click on the top-left image of an AccountBalanceFragmentActivity to its onBackPressed;
 * the switch ignores clicks on any other view id.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class AccountBalanceBackClickListener implements View.OnClickListener {
    final AccountBalanceFragmentActivity activity;

    AccountBalanceBackClickListener(AccountBalanceFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
        }
    }
}
