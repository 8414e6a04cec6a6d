package com.lanvinor.mtdesign.view.widget.design;

import android.widget.PopupWindow;

/**
 * However the list closes (item, outside touch, back), the arrow points down again and the window
 * gets back its full opacity.
 */
class DropDownDismissListener implements PopupWindow.OnDismissListener {
	final MyDropDownList dropDown;

	DropDownDismissListener(MyDropDownList dropDown) {
		this.dropDown = dropDown;
	}

	@Override
	public void onDismiss() {
		dropDown.arrowView.setImageResource(dropDown.downResId);
		dropDown.setActivityTrans(1);
	}
}
