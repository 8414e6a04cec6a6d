/*
 * Loads the next page of works when the user scrolls down to the last grid item.
 */
package app.design;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/******************************************************************************
 * 滚动监听
 *******************************************************************************/
class WorksScrollListener2 extends RecyclerView.OnScrollListener {
    final UserWorksFragment2 fragment;

    WorksScrollListener2(UserWorksFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.noMoreData || dy <= 0 || fragment.adapter == null) return;

        int childCount = recyclerView.getLayoutManager().getChildCount();
        int itemCount = recyclerView.getLayoutManager().getItemCount();

        // GridLayoutManager extends LinearLayoutManager, so this cast holds for the works grid.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        // Needs the last item visible and more items than child views, so a list that fits on
        // screen never triggers paging.
        if (((itemCount - 1) == lastPosition) && itemCount > childCount) {
            fragment.loadPage(fragment.page + 1, false);
        }
    }

}
