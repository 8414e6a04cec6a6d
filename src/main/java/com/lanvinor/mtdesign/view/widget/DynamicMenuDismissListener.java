package com.lanvinor.mtdesign.view.widget;

import android.widget.PopupWindow;

class DynamicMenuDismissListener implements PopupWindow.OnDismissListener {
	final DynamicMenuPopup popup;

	DynamicMenuDismissListener(DynamicMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		// Undo the dimming that showing the menu started.
		popup.animateDim(false);
	}
}
