/*
 * Positive button of a delete-address confirmation. It closes the dialog, then asks the activity
 * to delete the row whose position was captured when the dialog was built.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class DeleteAddressConfirmListener implements DialogInterface.OnClickListener
{
    final AddressManagerActivity activity;
    final int position;

    DeleteAddressConfirmListener(AddressManagerActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.deleteAddress(this.position);
    }
}
