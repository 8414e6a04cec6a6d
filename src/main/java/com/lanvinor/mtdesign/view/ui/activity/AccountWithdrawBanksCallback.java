/*
 * Receives the bank list for the withdraw-binding screen, caches it on the activity and opens the
 * bank chooser through initReceiver. Because the list is cached,
 * AccountWithdrawBindingClickListener can skip the request on later taps.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.http.model.response.IAccountBanksRes;

class AccountWithdrawBanksCallback extends JsonResponseHandler<IAccountBanksRes> {

    private final AccountWithdrawBindingActivity activity;

    AccountWithdrawBanksCallback(AccountWithdrawBindingActivity activity, Class cls){
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResult(int what, IAccountBanksRes result, String errorInfo) {
        switch (what) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    // The list is stored before initReceiver runs, so the chooser reads the new
                    // list.
                    activity.banks = result.Value;
                    activity.initReceiver();
                } else {
                    ToastUtils.showToast(activity, errorInfo);
                }
                break;

            case 9991:
                ToastUtils.showToast(activity, errorInfo);
                break;
        }
        // Cleared after every outcome, so a later tap can request the list again.
        activity.banksRequest = null;
        activity.dismissLoading();
    }
}
