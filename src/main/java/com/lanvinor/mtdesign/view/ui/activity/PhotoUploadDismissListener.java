package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

/**
 * Closing the upload progress dialog before the reply arrives cancels the avatar upload.
 */
class PhotoUploadDismissListener implements DialogInterface.OnDismissListener {

	final UserProfileActivity activity;

	PhotoUploadDismissListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.photoRequest != null) {
			activity.photoRequest.cancel(true);
			activity.photoRequest = null;
		}
	}
}
