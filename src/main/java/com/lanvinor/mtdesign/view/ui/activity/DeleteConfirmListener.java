/*
 * Positive-button handler for the cart delete confirmation: it closes the dialog and passes the
 * chosen items to ShopCartActivity.batchDelete.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ShopCartActivity activity;
	final ArrayList items;

	DeleteConfirmListener(ShopCartActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.batchDelete(items);
	}
}
