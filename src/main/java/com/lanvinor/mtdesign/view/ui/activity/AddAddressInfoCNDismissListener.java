/*
 * When the dialog it is attached to is dismissed, this cancels the activity's pending request if
 * one exists. It then nulls the handle so later code sees no request in flight.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class AddAddressInfoCNDismissListener implements DialogInterface.OnDismissListener {

    final AddAddressInfoCNActivity activity;

    AddAddressInfoCNDismissListener(AddAddressInfoCNActivity ac){
        activity = ac;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != activity.requestHandle) {
            activity.requestHandle.cancel(true);
            activity.requestHandle = null;
        }
    }
}
