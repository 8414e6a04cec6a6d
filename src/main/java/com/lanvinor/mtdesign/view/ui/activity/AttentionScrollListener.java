/*
 * Loads the next page of followed users when a downward scroll brings the last item into view.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class AttentionScrollListener extends RecyclerView.OnScrollListener {
    final MyAttentionActivity activity;

    AttentionScrollListener(MyAttentionActivity act) {
        activity = act;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This applies only to downward scrolls, and only while hasMore is false.
        // AttentionCallback sets hasMore true after any page shorter than 20.
        if (dy > 0 && !activity.hasMore && activity.adapter != null) {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The last adapter position must be visible, and the list must be longer than the
            // screen. For example, with 20 items and 8 visible children, showing position 19
            // triggers a load. A list that fits on screen never does.
            if (lastVisibleItem + 1 == totalItemCount && totalItemCount > visibleItemCount) {
                activity.loadAttention(false);
            }
        }
    }
}
