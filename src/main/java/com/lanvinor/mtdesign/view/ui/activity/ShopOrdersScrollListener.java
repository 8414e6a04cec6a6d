/*
 * Loads the next order page, pageIndex + 1, when the user scrolls down until the last row is
 * visible. Nothing loads while isLoading is true, which ShopOrdersListCallback sets after the last
 * page.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * @类名: ShopOrdersScrollListener
 * @description: 列表 -- 滚动加载
 */
class ShopOrdersScrollListener extends RecyclerView.OnScrollListener {

	final ShopOrdersListActivity activity;

	ShopOrdersScrollListener(ShopOrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (dy > 0) {
			if (activity.isLoading || activity.adapter == null)
				return;
			int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
			int totalItemCount = recyclerView.getLayoutManager().getItemCount();
			int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
			// totalItemCount > visibleItemCount keeps a list that fits on one screen from paging.
			if ((totalItemCount - 1 == lastVisibleItem) && totalItemCount > visibleItemCount) {
				activity.loadOrders(activity.pageIndex+1, false);
			}
		}
	}
}
