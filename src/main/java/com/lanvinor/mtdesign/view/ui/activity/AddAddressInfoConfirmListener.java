/*
 * Dialog button handler that dismisses the dialog, calls the activity's deleteAddress and then
 * records analytics event 800003.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class AddAddressInfoConfirmListener implements DialogInterface.OnClickListener {

    final AddAddressInfoActivity activity;

    AddAddressInfoConfirmListener(AddAddressInfoActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteAddress();

        // The same event id is recorded by the CN form's confirm button and by the list's delete
        // button.
        MobclickAgent.onEvent(activity.getApplicationContext(), "800003");
    }
}
