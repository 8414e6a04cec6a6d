package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

import app.ui.BaseActivity;

/**
 * Negative button of a delete confirmation: it only closes the dialog, so nothing is deleted.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	DeleteCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
