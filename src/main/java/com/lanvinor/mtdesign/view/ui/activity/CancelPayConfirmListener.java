/*
 * Dialog button that closes its own dialog and then the activity's payModeDialog.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class CancelPayConfirmListener implements DialogInterface.OnClickListener
{
	final ShopOrderInfoNotPayActivity activity;

	CancelPayConfirmListener(ShopOrderInfoNotPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// payModeDialog must already exist when this button is pressed.
		activity.payModeDialog.dismiss();
	}
}
