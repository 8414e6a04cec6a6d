/*
 * Handles the reply to a bank-card binding request. On success it copies the chosen bank and the
 * typed card details into the activity's balanceInfo, sets result 999 and leaves the screen. A
 * rejection shows a toast. bindRequest is cleared and loading is hidden after every outcome.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.http.model.response.BaseResponse;

class AccountWithdrawBindingCallback extends JsonResponseHandler<BaseResponse> {

    private final AccountWithdrawBindingActivity activity;

    AccountWithdrawBindingCallback(AccountWithdrawBindingActivity activity, Class cls){
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResult(int what, BaseResponse result, String errorInfo) {
        switch (what) {
            case 9990:
                // A null result in this branch shows nothing at all.
                if (result != null) {
                    if (result.isSuccess()) {
                        // Reads the selectedBankIndex set by
                        // AccountWithdrawBindingBankSelectListener, so a bank must have been
                        // picked before submitting.
                        activity.balanceInfo.TypeName = activity.banks.get(activity.selectedBankIndex).TypeName;
                        activity.balanceInfo.BankName = activity.banks.get(activity.selectedBankIndex).BankName;
                        activity.balanceInfo.CardNum = activity.cardNumberInput.getText().toString();
                        activity.balanceInfo.Holder = activity.accountNameInput.getText().toString();
                        // The result is set before onBackPressed, so it is already in place when
                        // the screen closes.
                        activity.setResult(999);
                        activity.onBackPressed();
                    } else {
                        // A rejection shows the response's own ErrorSimple, not errorInfo.
                        ToastUtils.showToast(activity, result.ErrorSimple);
                    }
                }
                break;

            case 9991:
                ToastUtils.showToast(activity, errorInfo);
                break;
        }
        activity.bindRequest = null;
        activity.dismissLoading();
    }
}
