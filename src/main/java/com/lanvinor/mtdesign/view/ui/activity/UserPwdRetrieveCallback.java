/*
 * Handles the password-retrieve reply by toasting either the server's Value text or a fixed
 * send-failure string, then clears retrieveRequest and hides loading.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IUserPwdRetrieveRes;

class UserPwdRetrieveCallback extends JsonResponseHandler<IUserPwdRetrieveRes> {

    private final UserPwdRetrieveActivity activity;

    UserPwdRetrieveCallback(UserPwdRetrieveActivity activity, Class cls){
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResult(int what, IUserPwdRetrieveRes result, String errorInfo) {
        switch (what) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    // The message shown is whatever text the server returns in Value.
                    ToastUtils.showToast(activity, result.Value);
                } else {
                    // Used for both a null result and an unsuccessful one. errorInfo is not shown
                    // in this branch.
                    ToastUtils.showToast(activity, R.string.prompt_email_sent_fail);
                }
                break;

            case 9991:
                ToastUtils.showToast(activity, errorInfo);
                break;
        }
        activity.retrieveRequest = null;
        activity.dismissLoading();
    }
}
