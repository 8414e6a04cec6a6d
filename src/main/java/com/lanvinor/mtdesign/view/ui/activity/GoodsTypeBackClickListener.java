/*
 * Routes a click to GoodsTypeActivity.onBackPressed, so the arrow acts like the device back key.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

/**
 * Back arrow of the goods type list.
 */
class GoodsTypeBackClickListener implements View.OnClickListener {

	final GoodsTypeActivity activity;

	GoodsTypeBackClickListener(GoodsTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
