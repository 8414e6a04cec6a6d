/*
 * Dialog button handler that only dismisses the dialog; onClick never uses the stored activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final ShopOrdersListActivity activity;

	DismissDialogListener(ShopOrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
