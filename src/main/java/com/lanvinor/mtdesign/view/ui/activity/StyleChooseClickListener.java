package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

/**
 * Click listener of the legacy style chooser. Its screen attaches it to no view yet; the back
 * arrow (ivTopLeftImg) leaves the screen.
 */
class StyleChooseClickListener implements View.OnClickListener {

	final DesignStyleChooseActivity activity;

	StyleChooseClickListener(DesignStyleChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				break;
		}
	}
}
