/*
 * Collapses the paid-order goods list to two rows and swaps the buttons, so load-more shows and
 * pack-up is hidden.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class ShowPartialDetailsRunnable implements Runnable {
	final ShopOrderPaidClickListener owner;

	ShowPartialDetailsRunnable(ShopOrderPaidClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.bindGoodsList(2);
		owner.activity.loadMoreView.setVisibility(View.VISIBLE);
		owner.activity.packUpView.setVisibility(View.INVISIBLE);
	}
}
