/*
 * Shows viewTwo while the watched text is non-empty and hides it once the text is cleared. Only
 * afterTextChanged acts.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UserRegisterSecondInputWatcher implements TextWatcher {

    private final UserRegisterActivity activity;

    UserRegisterSecondInputWatcher(UserRegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // For example, a length of 1 gives VISIBLE, and clearing the field back to 0 gives GONE.
        activity.viewTwo.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

}
