package com.lanvinor.mtdesign.view.widget;

/**
 * As BannerPageChangeListener, and every page change (swiped or automatic) restarts the auto-play
 * interval, so a swiped page also stays up for the full interval.
 */
class BannerPageTimerListener extends BannerPageChangeListener {

	BannerPageTimerListener(BannerFrameLayout banner, int count) {
		super(banner, count);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		if (count > 1 && banner.autoPlayHandler != null) {
			banner.startAutoPlay();
		}
	}
}
