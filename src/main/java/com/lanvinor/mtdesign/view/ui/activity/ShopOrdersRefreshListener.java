/*
 * Pull-to-refresh handler for the orders list. If a list request is still pending it only stops
 * the spinner; otherwise it reloads from page 1, whose reply replaces the adapter contents.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

/**
 * @类名: ShopOrdersRefreshListener
 * @description: 订单列表 -- 下拉刷新
 */
class ShopOrdersRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {

	final ShopOrdersListActivity activity;

	ShopOrdersRefreshListener(ShopOrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.listRequest != null) {
			activity.refreshLayout.setRefreshing(false);
		} else {
			activity.loadOrders(1, false);
		}
	}
}
