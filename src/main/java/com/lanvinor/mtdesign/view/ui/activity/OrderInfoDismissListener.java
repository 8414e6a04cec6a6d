/*
 * Dialog button handler for ShopOrderInfoActivity that dismisses only the clicked dialog and
 * leaves the activity untouched.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class OrderInfoDismissListener implements DialogInterface.OnClickListener {
	final ShopOrderInfoActivity activity;

	OrderInfoDismissListener(ShopOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
