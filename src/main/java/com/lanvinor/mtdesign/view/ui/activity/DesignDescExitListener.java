/*
 * Confirm button of a leave dialog on the design description screen. It sets designOpenResult to
 * -1, puts action 2 under "params.opt.action" in a result intent with code 999, then goes back.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DesignDescExitListener implements DialogInterface.OnClickListener
{
    final DesignDescActivity activity;

    DesignDescExitListener(DesignDescActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.designOpenResult = -1;
        Intent intent = new Intent();
        intent.putExtra("params.opt.action", 2);
        this.activity.setResult(999, intent);
        this.activity.onBackPressed();
    }
}
