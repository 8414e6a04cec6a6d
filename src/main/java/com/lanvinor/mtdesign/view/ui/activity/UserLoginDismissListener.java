/*
 * Cancels a login request that is still pending when the dialog is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class UserLoginDismissListener implements DialogInterface.OnDismissListener {

    private final UserLoginActivity activity;

    UserLoginDismissListener(UserLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Once a reply arrives, UserLoginCallback has already nulled loginRequest, so this check
        // then does nothing.
        if (activity.loginRequest != null) {
            activity.loginRequest.cancel(true);
            activity.loginRequest = null;
        }
    }
}
