package com.lanvinor.mtdesign.view.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the dot to the image of the selected page: virtual page p shows image p % count.
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final BannerFrameLayout banner;
	final int count;

	BannerPageChangeListener(BannerFrameLayout banner, int count) {
		this.banner = banner;
		this.count = count;
	}

	@Override
	public void onPageSelected(int position) {
		if (count > 0 && banner.dotIndicator != null) {
			banner.dotIndicator.setFocusIndex(position % count);
		}
	}
}
