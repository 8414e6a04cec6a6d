/*
 * Tracks whether the list is at its end and, when scrolling comes to rest there, tells the owner's
 * last item listener.
 */
package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.widget.AbsListView;

class LastItemScrollListener implements AbsListView.OnScrollListener {
    final PullToRefreshAdapterView<?> owner;

    LastItemScrollListener(PullToRefreshAdapterView<?> owner) {
        this.owner = owner;
    }

    /**
     * With 20 items, first visible 15 and 4 visible, 19 >= 19 counts as the end; an empty list
     * never does.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Within one item of the end counts as the end, as in CsGridViewFooterLoading.
        owner.lastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The flag comes from the latest onScroll.
        if (scrollState == SCROLL_STATE_IDLE && owner.lastItemListener != null && owner.lastItemVisible) {
            owner.lastItemListener.onLastItemVisible();
        }
    }
}
