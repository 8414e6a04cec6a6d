/*
 * Asks for the next search page when the user scrolls down to the last item.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {

    final HomeSearchResultActivity activity;

    SearchScrollListener(HomeSearchResultActivity act) {
        activity = act;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // activity.loading is set by SearchResultHandler once a short page arrives, so it blocks
        // further loads. Upward or zero scrolls (dy <= 0) are ignored.
        if (!activity.loading && dy > 0 && activity.adapter != null) {
            int childCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            // The cast expects a LinearLayoutManager, and GridLayoutManager is one.
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
            // load the next page once the last item becomes visible
            if (totalItemCount - 1 == lastVisibleItem
                    && totalItemCount > childCount) {
                // Reached when, e.g., 20 items are loaded, 12 are attached and position 19 is
                // visible. A list that fits entirely on screen never gets here.
                activity.loadDesigns(false);
            }
        }
    }
}
