package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

/**
 * Header of the legacy profile: back, settings (top right), the avatar menu, and the orders and
 * cart entries, which need a login.
 */
class UserProfileClickListener implements View.OnClickListener {

	final UserProfileActivity activity;

	UserProfileClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				break;
			case R.id.ivTopRightImg:
				activity.launchActivity(SettingActivity.class);
				break;
			case R.id.ivAvatar:
				activity.showAvatarMenu();
				break;
			case R.id.view_1:
				if (activity.ensureLoggedIn()) {
					activity.launchActivity(ShopOrdersListActivity.class);
				}
				break;
			case R.id.view_2:
				if (activity.ensureLoggedIn()) {
					activity.launchActivity(ShopCartActivity.class);
				}
				break;
		}
	}
}
