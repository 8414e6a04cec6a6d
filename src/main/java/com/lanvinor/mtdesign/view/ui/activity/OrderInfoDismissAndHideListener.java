/*
 * Dialog button handler that dismisses the clicked dialog and then the activity's payModeDialog,
 * so both layers close on one tap.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class OrderInfoDismissAndHideListener implements DialogInterface.OnClickListener {
	final ShopOrderInfoActivity activity;

	OrderInfoDismissAndHideListener(ShopOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.payModeDialog.dismiss();
	}
}
