package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class CancelConfirmListener2 implements DialogInterface.OnClickListener
{
	final ShopOrderInfoNotPayActivity activity;

	CancelConfirmListener2(ShopOrderInfoNotPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.payModeDialog.dismiss();
	}
}
