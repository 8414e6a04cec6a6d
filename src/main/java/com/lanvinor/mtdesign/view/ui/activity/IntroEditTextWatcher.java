package com.lanvinor.mtdesign.view.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the intro within MAX_INTRO_LENGTH characters: typed or pasted text beyond the limit is cut
 * off at the end.
 */
class IntroEditTextWatcher implements TextWatcher {

	final IntroEditActivity activity;

	IntroEditTextWatcher(IntroEditActivity act) {
		activity = act;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > IntroEditActivity.MAX_INTRO_LENGTH) {
			s.delete(IntroEditActivity.MAX_INTRO_LENGTH, s.length());
		}
	}
}
