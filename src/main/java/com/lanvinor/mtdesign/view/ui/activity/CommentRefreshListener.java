/*
 * On pull-to-refresh for ProductCommentListActivity, a pending request only stops the spinner.
 * Otherwise pageCursor is emptied and requestComments is called.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class CommentRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {

    final ProductCommentListActivity activity;

    CommentRefreshListener(ProductCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if(activity.request != null) {
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            activity.pageCursor = "";
            activity.requestComments(false);
        }
    }
}
