/*
 * A dialog button handler for the design editor that only closes the dialog, leaving the editor
 * state as it was.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class DesignDialogDismissListener implements DialogInterface.OnClickListener
{
    final DesignActivity activity;

    DesignDialogDismissListener(DesignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
