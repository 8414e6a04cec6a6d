/*
 * Routes taps on the withdraw-binding screen to going back, opening the bank chooser or submitting
 * the binding form.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class AccountWithdrawBindingClickListener implements View.OnClickListener {

    private final AccountWithdrawBindingActivity activity;

    AccountWithdrawBindingClickListener (AccountWithdrawBindingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.tv_card_type:
                // The banks are fetched only once. After the fetch, AccountWithdrawBanksCallback
                // opens the chooser, and later taps open it straight from the cached list.
                if (activity.banks == null) {
                    activity.loadBanks();
                } else {
                    activity.initReceiver();
                }
                break;

            case R.id.btn_binding:
                // Nothing is sent unless isFormValid passes.
                if (activity.isFormValid())
                    activity.submitBinding();
                break;
        }
    }
}
