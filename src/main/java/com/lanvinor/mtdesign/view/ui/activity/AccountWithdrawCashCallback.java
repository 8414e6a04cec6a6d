/*
 * Handles the server reply to a cash withdrawal request from AccountWithdrawCashActivity. A parsed
 * success stores the activity's current balance in an object slot and opens the finish screen. A
 * parsed failure or a raw error message is shown as a toast. Whatever the result code, the
 * activity's pending request handle is cleared and its loading indicator is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ObjectSlots;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.http.model.response.BaseResponse;

class AccountWithdrawCashCallback extends JsonResponseHandler<BaseResponse> {
    final AccountWithdrawCashActivity activity;

    AccountWithdrawCashCallback(AccountWithdrawCashActivity accountwithdrawcashactivity, Class class1) {
        super(class1);
        activity = accountwithdrawcashactivity;
    }

    @Override
    public void onResult(int i, BaseResponse baseresponse, String s) {
        switch (i) {
            default:
                break;
            case 9990:
                // A null parsed body under code 9990 shows nothing, and only the shared cleanup
                // below runs.
                if (baseresponse != null) {
                    if (baseresponse.isSuccess()) {
                        // The balance is boxed as a Float and stored under slot 72 before the
                        // launch, and launchActivity receives the same number 72 on the next line.
                        ObjectSlots.put(72, Float.valueOf(activity.balanceInfo.Balance));
                        activity.launchActivity(AccountWithdrawCashFinishActivity.class, true, 72);
                    } else {
                        ToastUtils.showToast(activity, baseresponse.ErrorSimple);
                    }
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, s);
                break;
        }
        // Runs for every code, including unlisted ones, so the activity is not left holding an old
        // handle or showing the loading view.
        activity.requestHandle = null;
        activity.dismissLoading();
    }
}
