/*
 * Handles title-bar taps on the subject screen. Back leaves the screen, and the cart icon opens
 * ShopCartActivity only when ensureLoggedIn returns true.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class SubjectClickListener implements View.OnClickListener {

	final SubjectActivity activity;

	SubjectClickListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg: // 返回
				activity.onBackPressed();
				break;
			case R.id.iv_cart: // 进入购物车
				if (activity.ensureLoggedIn())
					activity.launchActivity(ShopCartActivity.class);
				break;
		}
	}
}
