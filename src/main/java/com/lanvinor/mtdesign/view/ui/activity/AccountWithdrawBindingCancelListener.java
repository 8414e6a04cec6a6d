/*
 * Closes the bank chooser on cancel and leaves the earlier selection and the card-type label
 * unchanged.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

import com.lanvinor.mtdesign.view.widget.ListAlertDialog;

class AccountWithdrawBindingCancelListener implements ListAlertDialog.OnCancelListener {

    private final AccountWithdrawBindingActivity activity;

    AccountWithdrawBindingCancelListener(AccountWithdrawBindingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
