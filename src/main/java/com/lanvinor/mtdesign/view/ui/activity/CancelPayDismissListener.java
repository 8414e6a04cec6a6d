/*
 * Dialog button that closes only its own dialog, leaving the activity's payModeDialog open.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class CancelPayDismissListener implements DialogInterface.OnClickListener
{
	final ShopOrderInfoNotPayActivity activity;

	CancelPayDismissListener(ShopOrderInfoNotPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
