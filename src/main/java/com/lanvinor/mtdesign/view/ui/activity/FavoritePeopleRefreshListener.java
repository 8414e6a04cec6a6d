/*
 * Pull-to-refresh for the favorite-people list restarts paging from the beginning unless a request
 * is already running.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class FavoritePeopleRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {

    final FavoritePeopleActivity activity;

    FavoritePeopleRefreshListener(FavoritePeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.pendingRequest != null) {
            activity.refreshLayout.setRefreshing(false);
            return;
        }
        // An empty keyword makes FavoritePeopleZanCallback replace the adapter items instead of
        // appending to them.
        activity.keyword = "";
        activity.loadList(false);
    }
}
