/*
 * Click handler for ShippingActivity that reacts only to the top-left image, treating it as a back
 * press; all other ids are ignored.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class ShippingBackClickListener implements View.OnClickListener {
	final ShippingActivity activity;

	ShippingBackClickListener(ShippingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				break;
		}
	}
}
