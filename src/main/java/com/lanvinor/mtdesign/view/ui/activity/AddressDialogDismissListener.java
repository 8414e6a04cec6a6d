/*
 * A dialog button handler for the address manager screen that only closes the dialog, whatever
 * button index is passed, and changes no address data.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class AddressDialogDismissListener implements DialogInterface.OnClickListener
{
    final AddressManagerActivity activity;

    AddressDialogDismissListener(AddressManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
