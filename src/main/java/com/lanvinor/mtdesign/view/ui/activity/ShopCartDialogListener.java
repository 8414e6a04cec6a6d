/*
 * Dialog button handler for ShopCartActivity that only dismisses the clicked dialog.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class ShopCartDialogListener implements DialogInterface.OnClickListener {
	final ShopCartActivity activity;

	ShopCartDialogListener(ShopCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
