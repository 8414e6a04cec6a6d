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
		owner.activity.showGoods(2);
		owner.activity.introLayout.setVisibility(View.VISIBLE);
		owner.activity.detailLayout.setVisibility(View.INVISIBLE);
	}
}
