/*
 * Posted by ShopOrderInfoClickListener after a 200 ms delay, it shows all cart items and swaps the
 * toggles so pack-up is visible and load-more hidden.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class ExpandOrderRunnable implements Runnable {
	final ShopOrderInfoClickListener owner;

	ExpandOrderRunnable(ShopOrderInfoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.showGoods(owner.activity.cartList.size());
		owner.activity.loadMoreText.setVisibility(View.INVISIBLE);
		owner.activity.packUpText.setVisibility(View.VISIBLE);
	}
}
