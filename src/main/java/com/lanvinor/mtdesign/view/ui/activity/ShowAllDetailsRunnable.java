/*
 * Expands the paid-order goods list to every line item, then hides the load-more button and shows
 * the pack-up button; INVISIBLE keeps its layout space.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class ShowAllDetailsRunnable implements Runnable {
	final ShopOrderPaidClickListener owner;

	ShowAllDetailsRunnable(ShopOrderPaidClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.bindGoodsList(owner.activity.orderJson.Detailed.size());
		owner.activity.loadMoreView.setVisibility(View.INVISIBLE);
		owner.activity.packUpView.setVisibility(View.VISIBLE);
	}
}
