/*
 * Loads more account deal records when the user scrolls down to the last row of the activity's
 * RecyclerView. It reads the activity's isLoading flag, adapter and deals list. The next page is
 * requested by passing the DetailId of the last loaded deal to loadDeals, so paging is keyed by
 * record id, not by page number.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvinor.mtdesign.http.model.response.IAccountDealDetailsRes;

/**
 * @类名: AccountDealScrollListener
 * @description: 收支详情 加载更多监听
 */
class AccountDealScrollListener extends RecyclerView.OnScrollListener {
	final AccountDealInfoActivity activity;

	AccountDealScrollListener(AccountDealInfoActivity activity) {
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
			// For example, 20 items with 8 attached children and a last visible position of 19
			// trigger a load; a list that fits on one screen never does.
			if ((totalItemCount - 1 == lastVisibleItem) && totalItemCount > visibleItemCount) {
				if (activity.deals.size() > 0) {
					IAccountDealDetailsRes.DealDetails details = activity.deals.get(activity.deals.size()-1);
					activity.loadDeals(details.DetailId, false);
				}
			}
		}
	}
}
