/*
 * Expands ShopOrderInfoNotPayActivity's goods list to every order line and swaps the load-more
 * view for the pack-up view. INVISIBLE keeps the hidden view's layout space.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class ShowDetailRunnable implements Runnable
{
	final ClickListener owner;

	ShowDetailRunnable(ClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.renderGoods(owner.activity.orderInfo.Detailed.size());
		owner.activity.loadMoreView.setVisibility(View.INVISIBLE);
		owner.activity.packUpView.setVisibility(View.VISIBLE);
	}
}
