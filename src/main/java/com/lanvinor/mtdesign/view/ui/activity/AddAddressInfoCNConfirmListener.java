/*
 * Dialog button handler that closes the dialog, runs the activity's deleteAddress and then records
 * analytics event 800003.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class AddAddressInfoCNConfirmListener implements DialogInterface.OnClickListener {

    final AddAddressInfoCNActivity activity;

    AddAddressInfoCNConfirmListener(AddAddressInfoCNActivity ac){
        activity = ac;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteAddress();

        // This is the same event id the address-list delete button records, so both delete paths
        // count together.
        MobclickAgent.onEvent(activity.getApplicationContext(), "800003");
    }

}
