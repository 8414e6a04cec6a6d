package com.lanvinor.mtdesign.view.ui.activity;

import android.widget.PopupWindow;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.widget.DynamicMenuPopup;

import app.util.FileUtils;
import app.util.ToastUtils;

/**
 * Avatar menu of the legacy profile (R.array.picture_opt): 0 picks a photo, 1 takes one, which
 * needs mounted external storage.
 */
class AvatarMenuListener implements DynamicMenuPopup.OnItemClickListener {

	final UserProfileActivity activity;

	AvatarMenuListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, PopupWindow window) {
		if (window != null)
			window.dismiss();

		if (position == 0) {
			activity.pickPhoto();
		} else if (position == 1) {
			if (!FileUtils.isExternalStorageMounted())
				ToastUtils.showToast(activity, R.string.user_prompt_sdcard);
			else
				activity.takePhoto();
		}
	}
}
