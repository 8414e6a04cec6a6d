/*
 * On pull-to-refresh, either stops the spinner when a request is already running, or resets the
 * cursor and reloads.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class AttentionRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {
    final MyAttentionActivity activity;

    AttentionRefreshListener(MyAttentionActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (activity.request != null) {
            activity.refreshLayout.setRefreshing(false);
        } else {
            // An empty cursor makes AttentionCallback replace the adapter items instead of
            // appending to them.
            activity.userIdFilter = "";
            activity.loadAttention(false);
        }
    }
}
