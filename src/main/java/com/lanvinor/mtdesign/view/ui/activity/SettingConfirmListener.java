package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Confirm button of the WeChat dialog. The WeChat id is already on the clipboard, so the dialog
 * closes and WeChat ("com.tencent.mm") opens for pasting it, when WeChat is installed.
 */
class SettingConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
