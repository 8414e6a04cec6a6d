/*
 * Cancels a password-retrieve request that is still pending when the dialog is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class UserPwdRetrieveDismissListener implements DialogInterface.OnDismissListener {

    private final UserPwdRetrieveActivity activity;

    UserPwdRetrieveDismissListener(UserPwdRetrieveActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // UserPwdRetrieveCallback nulls retrieveRequest when the reply arrives, so this check is
        // skipped once the request has finished.
        if (activity.retrieveRequest != null) {
            activity.retrieveRequest.cancel(true);
            activity.retrieveRequest = null;
        }
    }

}
