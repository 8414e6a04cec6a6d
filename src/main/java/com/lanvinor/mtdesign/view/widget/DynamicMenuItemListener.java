package com.lanvinor.mtdesign.view.widget;

import android.view.View;

class DynamicMenuItemListener implements View.OnClickListener {
	final DynamicMenuPopup popup;
	final int position;

	DynamicMenuItemListener(DynamicMenuPopup popup, int position) {
		this.popup = popup;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener decides whether the menu closes; it receives the popup for that.
		if (popup.itemListener != null) {
			popup.itemListener.onItemClick(position, popup);
		} else {
			popup.dismiss();
		}
	}
}
