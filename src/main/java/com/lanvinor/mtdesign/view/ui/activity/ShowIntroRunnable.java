/*
 * Collapses the goods list back to two lines and shows load-more again, the reverse of
 * ShowDetailRunnable.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class ShowIntroRunnable implements Runnable
{
	final ClickListener owner;

	ShowIntroRunnable(ClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.renderGoods(2);
		owner.activity.loadMoreView.setVisibility(View.VISIBLE);
		owner.activity.packUpView.setVisibility(View.INVISIBLE);
	}
}
