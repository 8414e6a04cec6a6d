package com.lanvinor.mtdesign.view.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the bind button once both the card number and the account name hold text. The bank
 * choice is checked later by isFormValid when the button is pressed.
 */
class BindingTextWatcher implements TextWatcher {

    private final AccountWithdrawBindingActivity activity;

    BindingTextWatcher(AccountWithdrawBindingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = !TextUtils.isEmpty(activity.cardNumberInput.getText())
                && !TextUtils.isEmpty(activity.accountNameInput.getText());
        activity.bindButton.setEnabled(filled);
        activity.bindButton.setSelected(filled);
    }
}
