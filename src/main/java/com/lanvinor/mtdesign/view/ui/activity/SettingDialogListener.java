/*
 * Dialog button handler for SettingActivity that only dismisses the clicked dialog.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class SettingDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
