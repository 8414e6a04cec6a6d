/*
 * On pull-to-refresh for the fans list, a running request only stops the spinner. Otherwise the
 * cursor is emptied and requestFans is called.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class MyFansRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {
    final MyFansActivity activity;

    MyFansRefreshListener(MyFansActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (activity.request != null) {
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            // An empty pageCursor makes MyFansCallback replace the adapter items rather than
            // append to them.
            activity.pageCursor = "";
            activity.requestFans(false);
        }
    }
}
