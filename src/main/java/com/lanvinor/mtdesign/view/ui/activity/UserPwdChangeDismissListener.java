/*
 * Cancels a password-change request that has not finished when the dialog is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class UserPwdChangeDismissListener implements DialogInterface.OnDismissListener {

    private final UserPwdChangeActivity activity;

    UserPwdChangeDismissListener(UserPwdChangeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // UserPwdChangeCallback nulls changeRequest when the reply arrives, so this step is
        // skipped once the request has finished.
        if (activity.changeRequest != null) {
            activity.changeRequest.cancel(true);
            activity.changeRequest = null;
        }
    }

}
