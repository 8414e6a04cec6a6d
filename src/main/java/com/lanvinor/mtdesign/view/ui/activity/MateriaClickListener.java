/*
 * Click handler for MateriaActivity's top bar; any other view id falls through the switch and does
 * nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

import app.data.PhotoPicker;

/**
 * Back leaves the library; tvAdd commits the chosen photos and returns result 999.
 */
class MateriaClickListener implements View.OnClickListener {

	final MateriaActivity activity;

	MateriaClickListener(MateriaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				break;
			case R.id.tvAdd:
				// Unlike the sub-screen's tvAdd, this one commits the selection itself before
				// returning 999 and finishing.
				PhotoPicker.getInstance().commitSelection();
				activity.setResult(999);
				activity.finish();
				break;
		}
	}
}
