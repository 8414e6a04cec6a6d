/*
 * Records each newly selected guide page in GuideActivity.currentPage, which GuideClickListener
 * reads to step back and forward, then calls the matching showStep method.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps currentPage and the step controls in line with the page shown.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		// A position matching none of the three page constants still updates currentPage but
		// leaves the step controls unchanged.
		if (position == activity.pageFirst) {
			activity.showStepOne();
		} else if (position == activity.pageSecond) {
			activity.showStepTwo();
		} else if (position == activity.pageThird) {
			activity.showStepThree();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
