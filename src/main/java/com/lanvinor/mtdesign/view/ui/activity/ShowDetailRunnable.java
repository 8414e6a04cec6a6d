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
		owner.activity.showGoods(owner.activity.orderDetail.Detailed.size());
		owner.activity.introLayout.setVisibility(View.INVISIBLE);
		owner.activity.detailLayout.setVisibility(View.VISIBLE);
	}
}
