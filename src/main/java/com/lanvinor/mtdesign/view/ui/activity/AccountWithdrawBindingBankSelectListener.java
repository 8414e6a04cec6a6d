/*
 * Applies the bank picked in the chooser dialog: it remembers the bank's index and writes its bank
 * and type names to the card-type field.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

import com.lanvinor.mtdesign.view.widget.ListAlertDialog;

class AccountWithdrawBindingBankSelectListener implements ListAlertDialog.OnItemSelectListener {

    private final AccountWithdrawBindingActivity activity;

    AccountWithdrawBindingBankSelectListener(AccountWithdrawBindingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelect(DialogInterface dialog, int which, int position) {
        dialog.dismiss();
        // which indexes activity.banks, so the banks must be loaded and which must be in range.
        // AccountWithdrawBindingCallback reads this same index later.
        activity.selectedBankIndex = which;
        activity.cardTypeView.setText(activity.banks.get(which).BankName + "-" + activity.banks.get(which).TypeName);
    }
}
