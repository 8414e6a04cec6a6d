package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lanvinor.mtdesign.R;

/**
 * ivIcon3 and ivIcon4 step the pager back and forward; btnAdd, shown on the last page, leaves the
 * guide for the home screen.
 */
class GuideClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivIcon3:
				if (activity.currentPage > activity.pageFirst) {
					activity.viewPager.setCurrentItem(activity.currentPage - 1);
				}
				break;
			case R.id.ivIcon4:
				if (activity.currentPage < activity.pageThird) {
					activity.viewPager.setCurrentItem(activity.currentPage + 1);
				}
				break;
			case R.id.btnAdd:
				activity.startActivity(new Intent(activity, HomeActivity.class));
				activity.finish();
				break;
		}
	}
}
