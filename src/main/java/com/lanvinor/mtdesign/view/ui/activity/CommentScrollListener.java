/*
 * Requests more product comments when a downward scroll brings the last adapter item into view.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {

    final ProductCommentListActivity activity;

    CommentScrollListener(ProductCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Nothing happens while the activity's loading flag is true or before the adapter exists.
        if (dy > 0 && !activity.loading) {
            if (activity.adapter != null) {
                int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The final position must be visible, and the list must overflow the screen. With
                // 10 items and 10 visible children, nothing loads.
                if ((totalItemCount - 1 == lastVisibleItem) && totalItemCount > visibleItemCount) {
                    activity.requestComments(false);
                }
            }
        }
    }
}
