package com.lanvinor.mtdesign.view.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Marks the submit button as selected while the comment holds more than whitespace. The button
 * stays clickable, so validateComment can still show its prompt for an empty comment.
 */
class CommentTextWatcher implements TextWatcher {

    private final AddCommentActivity activity;

    CommentTextWatcher(AddCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.submitButton.setSelected(!TextUtils.isEmpty(s.toString().trim()));
    }
}
