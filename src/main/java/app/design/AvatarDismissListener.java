/*
 * Cancels the fragment's in-flight avatar upload when its loading dialog is dismissed. A finished
 * upload has already nulled the field, so in that case nothing is cancelled.
 */
package app.design;

import android.content.DialogInterface;

/**
 * 上传取消监听
 */
class AvatarDismissListener implements DialogInterface.OnDismissListener {

	final UserFragment fragment;

	AvatarDismissListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (fragment.uploadRequest != null) {
			fragment.uploadRequest.cancel(true);
			fragment.uploadRequest = null;
		}
	}
}
