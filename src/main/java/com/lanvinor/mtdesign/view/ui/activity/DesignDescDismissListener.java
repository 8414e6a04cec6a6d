/*
 * A dialog button handler for the design description screen that only closes the dialog and leaves
 * the activity's state untouched.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class DesignDescDismissListener implements DialogInterface.OnClickListener
{
    final DesignDescActivity activity;

    DesignDescDismissListener(DesignDescActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
