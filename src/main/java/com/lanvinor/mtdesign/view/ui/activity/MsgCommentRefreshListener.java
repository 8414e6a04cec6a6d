/*
 * Pull-to-refresh handler for the comment list that calls loadComments with an empty id, unless a
 * request is still running.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class MsgCommentRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {
    final MsgCommentActivity activity;

    MsgCommentRefreshListener(MsgCommentActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (activity.request != null) {
            // Only the spinner stops here, so no second request starts.
            activity.refreshLayout.setRefreshing(false);
        } else {
            activity.loadComments("", false);
        }
    }
}
