/*
 * Requests the next page of the favorite-people list when a downward scroll shows the last item.
 * FavoritePeopleZanCallback sets isLoading once a page returns fewer than 20 items, which stops
 * further loads.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class FavoritePeopleScrollListener extends RecyclerView.OnScrollListener {

    final FavoritePeopleActivity activity;

    FavoritePeopleScrollListener(FavoritePeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !activity.isLoading && activity.adapter != null) {
            int childCount = recyclerView.getLayoutManager().getChildCount();
            int itemCount = recyclerView.getLayoutManager().getItemCount();
            int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // itemCount > childCount skips the case where every item already fits on screen, for
            // example 8 items with 8 attached children.
            if ((itemCount - 1) == lastItem && itemCount > childCount) {
                activity.loadList(false);
            }
        }
    }
}
