/*
 * Routes a click to GoodsActivity.onBackPressed, so the arrow behaves exactly like the device back
 * key.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

/**
 * Back arrow of the goods list.
 */
class GoodsBackClickListener implements View.OnClickListener {

	final GoodsActivity activity;

	GoodsBackClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
