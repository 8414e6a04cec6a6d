package com.lanvinor.mtdesign.view.ui.activity;

import android.widget.PopupWindow;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.widget.DynamicMenuPopup;

import app.util.FileUtils;
import app.util.ToastUtils;

/**
 * @类名: UserPopupActionListener
 * @description: 个人中心 -- 弹出菜单点击监听
 */
class UserPopupActionListener implements DynamicMenuPopup.OnItemClickListener {

	final UserActivity activity;

	UserPopupActionListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, PopupWindow pWindow) {

		if (pWindow != null)
			pWindow.dismiss();

		// Position 0 picks a photo. Position 1 needs mounted external storage before takePhoto,
		// otherwise it shows a toast. Other positions do nothing.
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
