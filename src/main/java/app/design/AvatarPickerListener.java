/*
 * Handles the choice made in the avatar menu. Position 0 opens the gallery, and position 1 opens
 * the camera. If external storage is not mounted, a toast is shown instead of the camera.
 */
package app.design;

import android.widget.PopupWindow;

import com.lanvinor.mtdesign.R;
import app.util.FileUtils;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.view.widget.DynamicMenuPopup;

/**
 * 头像点击事件
 */
class AvatarPickerListener implements DynamicMenuPopup.OnItemClickListener {

	final UserFragment fragment;

	AvatarPickerListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, PopupWindow window) {
		// The popup is closed first, so it goes away for any position, including ones that match
		// no branch.
		if (window != null) {
			window.dismiss();
		}
		if (position == 0) {
			fragment.openGallery();
		} else if (position == 1) {
			if (!FileUtils.isExternalStorageMounted()) {
				ToastUtils.showToast(fragment.hostActivity, R.string.user_prompt_sdcard);
				return;
			}
			fragment.openCamera();
		}
	}

}
