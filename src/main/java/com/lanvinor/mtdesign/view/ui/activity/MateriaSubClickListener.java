package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

/**
 * Back returns to the category list; tvAdd returns result 999, on which MateriaActivity commits
 * the chosen photos itself.
 */
class MateriaSubClickListener implements View.OnClickListener {

	final MateriaSubActivity activity;

	MateriaSubClickListener(MateriaSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				break;
			case R.id.tvAdd:
				activity.setResult(999);
				activity.finish();
				break;
		}
	}
}
