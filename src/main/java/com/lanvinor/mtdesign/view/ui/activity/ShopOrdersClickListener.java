/*
 * Routes taps on the shop orders list. Each row control carries its adapter position as a tag
 * stored under its own view id, which is read back to fetch the BJson order. Opening an order puts
 * its PrimaryId in ObjectSlots slot 89 before a detail screen is launched. Status 1 opens
 * ShopOrderInfoNotPayActivity with arguments true and 42; any other status opens
 * ShopOrderInfoPaidActivity. The delete icon instead records the order on the activity and, once
 * login is ensured, shows the close dialog.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;

import app.util.ObjectSlots;

/**
 * @类名: ShopOrdersClickListener
 * @description: 订单列表 -- 点击监听
 */
class ShopOrdersClickListener implements View.OnClickListener {

	final ShopOrdersListActivity activity;

	ShopOrdersClickListener(ShopOrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg: // 返回
				activity.onBackPressed();
				break;
			case R.id.iv_order_delete: {// 关闭订单
				// The tag must be an Integer under the same id key, or the cast or unboxing
				// throws. The order is stored even when login is not confirmed.
				final int position = (Integer) v.getTag(R.id.iv_order_delete);
				activity.orderJson = (BJson) activity.adapter.getItem(position);
				if (activity.ensureLoggedIn())
					activity.showCloseDialog();
				break;
			}
			// Taps on the row frame and on rl_goods_info choose the screen the same way, by order
			// status.
			case R.id.frameLayout1: {
				final int position = (Integer) v.getTag(R.id.frameLayout1);
				BJson orderJson = (BJson) activity.adapter.getItem(position);
				if (orderJson != null) {
					ObjectSlots.put(89, orderJson.Primary.PrimaryId);
					if (orderJson.Primary.Status == 1)
						activity.launchActivity(ShopOrderInfoNotPayActivity.class, true, 42);
					else
						activity.launchActivity(ShopOrderInfoPaidActivity.class);
				}
				break;
			}
			case R.id.rl_goods_info: {
				final int position = (Integer) v.getTag(R.id.rl_goods_info);
				BJson orderJson = (BJson) activity.adapter.getItem(position);
				if (orderJson != null) {
					ObjectSlots.put(89, orderJson.Primary.PrimaryId);
					if (orderJson.Primary.Status == 1)
						activity.launchActivity(ShopOrderInfoNotPayActivity.class, true, 42);
					else
						activity.launchActivity(ShopOrderInfoPaidActivity.class);
				}
				break;
			}
			// check_order always opens the paid screen and ids_add always the unpaid one, whatever
			// the status.
			case R.id.check_order: {
				final int position = (Integer) v.getTag(R.id.check_order);
				BJson orderJson = (BJson) activity.adapter.getItem(position);
				if (orderJson != null) {
					ObjectSlots.put(89, orderJson.Primary.PrimaryId);
					activity.launchActivity(ShopOrderInfoPaidActivity.class);
				}
				break;
			}
			case R.id.ids_add: {
				final int position = (Integer) v.getTag(R.id.ids_add);
				BJson orderJson = (BJson) activity.adapter.getItem(position);
				if (orderJson != null) {
					ObjectSlots.put(89, orderJson.Primary.PrimaryId);
					activity.launchActivity(ShopOrderInfoNotPayActivity.class, true, 42);
				}
				break;
			}
			case R.id.tv_check_logistics: {
				final int position = (Integer) v.getTag(R.id.tv_check_logistics);
				BJson orderJson = (BJson) activity.adapter.getItem(position);
				if (orderJson != null) {
					// Logistics stores the whole order object in slot 80, not just its id, and
					// passes 80 to launchActivity.
					ObjectSlots.put(80, orderJson);
					activity.launchActivity(OrderLogisticsActivity.class, true, 80);
				}
				break;
			}
			default:
				break;
		}
	}
}
