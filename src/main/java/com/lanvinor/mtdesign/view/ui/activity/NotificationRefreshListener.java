/*
 * On pull-to-refresh for notifications, a running request only stops the spinner. Otherwise
 * loadNotifications is called with an empty token, so NotificationCallback clears the list before
 * adding the first page.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class NotificationRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {
    final MsgNotificationActivity activity;

    NotificationRefreshListener(MsgNotificationActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (activity.request != null) {
            activity.refreshLayout.setRefreshing(false);
        } else {
            activity.loadNotifications("", false);
        }
    }
}
