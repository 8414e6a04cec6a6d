package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the delete-work dialog. Logged out, the login screen opens for request 10 and
 * the position waits in pendingDeletePosition until it returns.
 */
class WorksDeleteConfirmListener implements DialogInterface.OnClickListener {

	final UserProfileActivity activity;
	final int position;

	WorksDeleteConfirmListener(UserProfileActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.ensureLoggedInForResult(10)) {
			activity.deleteWork(position);
		} else {
			activity.pendingDeletePosition = position;
		}
	}
}
