/*
 * Cancels a registration request that is still pending when the dialog is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class UserRegisterDismissListener implements DialogInterface.OnDismissListener {

    private final UserRegisterActivity activity;

    UserRegisterDismissListener(UserRegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // UserRegisterCallback nulls registerRequest as soon as the reply arrives, so this check
        // is skipped after that point.
        if (activity.registerRequest != null) {
            activity.registerRequest.cancel(true);
            activity.registerRequest = null;
        }
    }

}
