/*
 * Sends the unauthorized broadcast whenever the password-login loading dialog is dismissed,
 * whatever closed it.
 */
package com.lanvinor.mtdesign.view.account;

import android.app.Activity;
import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnDismissListener{

	final AccountManager owner;
	final Activity activity;

	LoginDialogDismissListener(AccountManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.broadcastUnauthorized(activity);
	}
}
