package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Requests the next page of works when a downward scroll reaches the end of the list.
 */
class DesignerScrollListener extends RecyclerView.OnScrollListener {
    final DesignerInfoActivity activity;

    DesignerScrollListener(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // flag is true once the last page has arrived, which stops further requests; upward
        // scrolls are ignored.
        if (!activity.flag && dy > 0 && activity.designAdapter != null) {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            // load the next page once the last item is visible
            if (((totalItemCount - 1) == lastVisibleItemPosition) && (totalItemCount > visibleItemCount)) {
                // the next page is requested without advancing page; a successful response stores
                // the page it loaded.
                activity.loadDesigns(activity.page + 1, false);
            }
        }
    }
}
