/*
 * Dispatches clicks on ShopOrderInfoActivity's views: back, info web pages, coupon, address and
 * shipping pickers, checkout, sharing and the goods list toggle. Each picker is launched for a
 * result after a value is stored in ObjectSlots under the same number as its request code (73, 32,
 * 33).
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;

import constant.AppConfig;
import app.util.AppUtils2;
import app.util.ObjectSlots;

class ShopOrderInfoClickListener implements View.OnClickListener {
	final ShopOrderInfoActivity activity;

	ShopOrderInfoClickListener(ShopOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			MobclickAgent.onEvent(activity.getApplicationContext(), "700001");
			break;
		case R.id.tv_after_sale_intro:
			activity.openWebPage(AppConfig.afterServiceUrl, R.string.after_sale_intro);
			break;
		case R.id.ll_coupon:
			ObjectSlots.put(73, Integer.valueOf(1));
			activity.launchActivity(AccountCouponActivity.class, true, 73);
			break;
		case R.id.tv_check_out:
			if(activity.ensureLoggedIn()) {
				// When resultChanged is set, pay modes are requested again instead of submitting
				// the order.
				if(activity.resultChanged) {
					activity.requestPayModes();
				} else {
					activity.submitOrder();
				}
			}
			MobclickAgent.onEvent(activity.getApplicationContext(), "700004");
			break;
		case R.id.tv_pack_up:
			// Collapse and expand run 200 ms later through a new Handler, which posts to the
			// looper of the current thread.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new CollapseOrderRunnable(this), 200);
			break;
		case R.id.tv_load:
			Handler handler = new Handler();
			handler.postDelayed(new ExpandOrderRunnable(this), 200);
			break;
		case R.id.tv_product_intro:
			activity.openWebPage(AppConfig.productInfoUrl, R.string.product_intro);
			break;
		case R.id.tv_size_intro:
			activity.openWebPage(AppConfig.aboutSizeUrl, R.string.size_intro);
			break;
		case R.id.tv_share:
			// Shares goodsImageHolder together with skuId and worksId, with null for both middle
			// arguments.
			AppUtils2.shareView(activity, activity.goodsImageHolder, null, null, activity.skuId, activity.worksId);
			MobclickAgent.onEvent(activity.getApplicationContext(), "500002");
			break;
		case R.id.linearLayout1:
			if(activity.ensureLoggedIn()) {
				ObjectSlots.put(32, Integer.valueOf(1));
				activity.launchActivity(AddressManagerActivity.class, true, 32);
			}
			MobclickAgent.onEvent(activity.getApplicationContext(), "700002");
			break;
		case R.id.linearLayout2:
			if(activity.ensureLoggedIn()) {
				// The shipping picker receives the current logistics index and total weight as an
				// Object[] holding an Integer and a Float.
				ObjectSlots.put(33, new Object[]{Integer.valueOf(activity.logisticsIndex), Float.valueOf(activity.totalWeight)});
				activity.launchActivity(ShippingActivity.class, true, 33);
			}
			MobclickAgent.onEvent(activity.getApplicationContext(), "700003");
			break;
		}
	}
}
