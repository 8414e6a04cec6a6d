/*
 * Dialog button handler that closes the dialog and then calls the orders activity's initReceiver,
 * whichever button was pressed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class ClearOrdersDialogListener implements android.content.DialogInterface.OnClickListener {
	final ShopOrdersListActivity activity;

	ClearOrdersDialogListener(ShopOrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.initReceiver();
	}
}
