package com.lanvinor.mtdesign.view.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 turns the banner to its next page and queues the next turn.
 */
class BannerAutoScrollCallback implements Handler.Callback {
	final BannerFrameLayout banner;

	BannerAutoScrollCallback(BannerFrameLayout banner) {
		this.banner = banner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != 0) {
			return false;
		}
		if (banner.viewPager != null && banner.viewPager.getAdapter() != null
				&& banner.viewPager.getAdapter().getCount() > 1) {
			banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1, true);
			banner.startAutoPlay();
		}
		return true;
	}
}
