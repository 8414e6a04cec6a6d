/*
 * Intercepts the keyboard Go action on the email input when validateEmail fails.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

class UserPwdRetrieveEditorListener implements TextView.OnEditorActionListener {

    private final UserPwdRetrieveActivity activity;

    UserPwdRetrieveEditorListener(UserPwdRetrieveActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the action. Any other action, any other view, or a valid email
        // returns false and leaves the default handling in place.
        return (actionId == EditorInfo.IME_ACTION_GO &&
                v.getId() == R.id.etInput && !activity.validateEmail());
    }

}
