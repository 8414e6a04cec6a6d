/*
 * Loads the next page of UserWorksFragment when the user scrolls down to the last item.
 */
package app.design;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑动监听(分页加载)
 */
class WorksScrollListener extends RecyclerView.OnScrollListener {
    final UserWorksFragment fragment;

    WorksScrollListener(UserWorksFragment context) {
        fragment = context;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count, and only while more pages remain and the adapter exists.
        if (!fragment.lastPage && dy > 0 && fragment.adapter != null) {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
            // The last visible position must be the final item, and the list must overflow the
            // screen.
            if ((totalItemCount - 1) == lastItemPosition && totalItemCount > visibleItemCount) {
                // pageNo is incremented before the call; for example, from 1 it requests page 2.
                fragment.loadWorks(++fragment.pageNo, false);
            }
        }
    }
}
