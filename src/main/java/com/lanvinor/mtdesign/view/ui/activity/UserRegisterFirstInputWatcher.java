/*
 * Shows viewOne while the watched text is non-empty and hides it once the text is cleared. Only
 * afterTextChanged acts.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UserRegisterFirstInputWatcher implements TextWatcher {

    private final UserRegisterActivity activity;

    UserRegisterFirstInputWatcher(UserRegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // For example, a length of 4 gives VISIBLE, and clearing the field back to 0 gives GONE.
        activity.viewOne.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

}
