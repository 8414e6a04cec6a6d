/*
 * Dialog button handler that only dismisses the dialog and leaves the activity and its address as
 * they were.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class AddAddressInfoCNCancelListener implements DialogInterface.OnClickListener {

    final AddAddressInfoCNActivity activity;

    AddAddressInfoCNCancelListener(AddAddressInfoCNActivity ac){
        activity = ac;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
