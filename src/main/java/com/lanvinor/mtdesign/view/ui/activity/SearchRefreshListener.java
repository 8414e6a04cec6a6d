/*
 * Swipe-to-refresh on the search results clears the sortOrder cursor, so loadDesigns fetches the
 * first page again and SearchResultHandler replaces the list.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class SearchRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {

    final HomeSearchResultActivity activity;

    SearchRefreshListener(HomeSearchResultActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        activity.sortOrder = "";
        activity.loadDesigns(false);
    }
}
