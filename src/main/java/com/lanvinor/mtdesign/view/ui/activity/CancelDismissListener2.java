package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class CancelDismissListener2 implements DialogInterface.OnClickListener
{
	final ShopOrderInfoNotPayActivity activity;

	CancelDismissListener2(ShopOrderInfoNotPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
