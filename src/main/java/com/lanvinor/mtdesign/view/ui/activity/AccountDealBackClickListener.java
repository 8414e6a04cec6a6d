/*
 * Routes a tap on its view to the account deal activity's onBackPressed, so the view acts just
 * like the system back key.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class AccountDealBackClickListener implements View.OnClickListener
{
	final AccountDealInfoActivity activity;
	
	AccountDealBackClickListener(AccountDealInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
