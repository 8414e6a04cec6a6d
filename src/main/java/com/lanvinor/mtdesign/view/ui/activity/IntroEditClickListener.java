/*
 * Click handler for IntroEditActivity: the close icon goes back. The submit icon calls
 * initReceiver only when validateIntro returns true, so invalid input sends nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class IntroEditClickListener implements View.OnClickListener {

	final IntroEditActivity activity;

	IntroEditClickListener(IntroEditActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			activity.onBackPressed();
			break;
		case R.id.iv_submit:
			if (activity.validateIntro()) {
				activity.initReceiver();
			}
			break;
		}
	}

}
