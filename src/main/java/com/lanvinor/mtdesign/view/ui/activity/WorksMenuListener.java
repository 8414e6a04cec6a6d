/*
 * Runs the chosen action of one work's popup menu on the stored position after closing the popup;
 * indexes other than 0 and 1 only close it.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.widget.PopupWindow;

import com.lanvinor.mtdesign.view.widget.DynamicMenuPopup;

/**
 * Menu of one work (R.array.works_opt): 0 shares it, 1 asks before deleting it.
 */
class WorksMenuListener implements DynamicMenuPopup.OnItemClickListener {

	final UserProfileActivity activity;
	final int position;

	WorksMenuListener(UserProfileActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(int index, PopupWindow window) {
		// Dismissing here is required, because DynamicMenuItemListener leaves closing to this
		// listener.
		if (window != null)
			window.dismiss();

		if (index == 0) {
			activity.shareWork(position);
		} else if (index == 1) {
			activity.confirmDelete(position);
		}
	}
}
