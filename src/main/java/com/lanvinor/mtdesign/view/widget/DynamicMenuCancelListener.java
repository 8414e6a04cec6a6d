/*
 * Cancel row of a DynamicMenuPopup: closes the popup without telling its item listener.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;

class DynamicMenuCancelListener implements View.OnClickListener {
	final DynamicMenuPopup popup;

	DynamicMenuCancelListener(DynamicMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
