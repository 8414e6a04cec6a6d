/*
 * When the attached dialog closes, any pending userRequest is cancelled with cancel(true) and the
 * field is cleared.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

/**
 * @类名: UserDialogDismissListener
 * @description: 个人中心 -- Dialog 取消监听
 */
class UserDialogDismissListener implements DialogInterface.OnDismissListener {

	final UserActivity activity;

	UserDialogDismissListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.userRequest != null) {
			activity.userRequest.cancel(true);
			activity.userRequest = null;
		}
	}
}
