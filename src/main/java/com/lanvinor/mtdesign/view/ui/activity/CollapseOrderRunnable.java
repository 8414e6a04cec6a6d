/*
 * Posted by ShopOrderInfoClickListener after a 200 ms delay, it shows only two goods and swaps the
 * toggles so load-more is visible and pack-up hidden.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class CollapseOrderRunnable implements Runnable {
	final ShopOrderInfoClickListener owner;

	CollapseOrderRunnable(ShopOrderInfoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.showGoods(2);
		owner.activity.loadMoreText.setVisibility(View.VISIBLE);
		owner.activity.packUpText.setVisibility(View.INVISIBLE);
	}
}
