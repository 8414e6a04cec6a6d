package com.lanvinor.mtdesign.view.widget;

import android.view.View;

import com.lanvinor.mtdesign.R;

/**
 * A tap on a pay mode row selects it: the row index comes from its view_1 tag.
 */
class PayModeClickListener implements View.OnClickListener {
	final CSDialogPayMode dialog;

	PayModeClickListener(CSDialogPayMode dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag(R.id.view_1);
		if (tag instanceof Integer) {
			dialog.selectedIndex = (Integer) tag;
			dialog.refreshSelectionState();
		}
	}
}
