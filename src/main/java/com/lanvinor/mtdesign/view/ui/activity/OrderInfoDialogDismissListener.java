/*
 * Dialog button handler for ShopOrderInfoActivity that only dismisses the clicked dialog; the
 * stored activity is not used.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class OrderInfoDialogDismissListener implements DialogInterface.OnClickListener {
	final ShopOrderInfoActivity activity;

	OrderInfoDialogDismissListener(ShopOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
