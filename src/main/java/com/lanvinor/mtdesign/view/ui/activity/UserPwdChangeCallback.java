/*
 * Handles the password-change reply. Success needs a parsed, successful result with a non-empty
 * Value, and in that case the new password replaces the stored one. Any other reply under 9990
 * shows the wrong-old-password prompt.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IUserPwdChangeRes;
import com.lanvinor.mtdesign.view.account.PlatformAccountStore;

class UserPwdChangeCallback extends JsonResponseHandler<IUserPwdChangeRes> {

    private final UserPwdChangeActivity activity;

    private final String newPassword;

    UserPwdChangeCallback(UserPwdChangeActivity activity, Class cls, String newPassword){
        super(cls);
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void onResult(int what, IUserPwdChangeRes result, String errorInfo) {
        switch (what) {
            case 9990:
                if (result != null && result.isSuccess() && result.Value != null && result.Value.length() > 0) {
                    // newPassword is the value typed for this request and passed in at
                    // construction.
                    PlatformAccountStore.savePassword(activity, newPassword);
                    ToastUtils.showToast(activity, R.string.prompt_change_successfully);
                } else {
                    // This is also shown when the result is null or Value is empty.
                    ToastUtils.showToast(activity, R.string.prompt_enter_old_password_error);
                }
                break;

            case 9991:
                ToastUtils.showToast(activity, errorInfo);
                break;
        }
        // Cleared after every outcome, so UserPwdChangeDismissListener finds nothing to cancel.
        activity.changeRequest = null;
        activity.dismissLoading();
    }
}
