/*
 * Confirm button of the design editor's exit dialog. It closes the dialog first, then calls
 * finishAndRelease on the activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class DesignExitConfirmListener implements DialogInterface.OnClickListener
{
    final DesignActivity activity;

    DesignExitConfirmListener(DesignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.finishAndRelease();
    }
}
