/*
 * Button handler for the star-level save-failure dialog raised by DesignClickListener. It only
 * dismisses the dialog, so the save stays aborted.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class DesignSaveDialogListener implements DialogInterface.OnClickListener
{
    final DesignClickListener clickListener;

    DesignSaveDialogListener(DesignClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
