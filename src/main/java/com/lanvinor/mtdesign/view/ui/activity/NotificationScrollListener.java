/*
 * Loads older notifications when a downward scroll reaches the last item, continuing from the ID
 * of the last stored notification.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvinor.mtdesign.http.model.response.IMsgNotificationRes;

class NotificationScrollListener extends RecyclerView.OnScrollListener {
    final MsgNotificationActivity activity;

    NotificationScrollListener(MsgNotificationActivity act) {
        activity = act;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // NotificationCallback sets hasMore true after a short or null page, so loads happen only
        // while it is false.
        if (dy > 0 && !activity.hasMore && activity.adapter != null) {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The last position must be visible, and the list must be longer than the screen. For
            // example, 15 items with 6 children and position 14 shown triggers a load.
            if (lastVisibleItem + 1 == totalItemCount && totalItemCount > visibleItemCount) {
                // With no stored notifications there is no ID to continue from, so nothing is
                // requested.
                if (activity.notifications.size() > 0) {
                    IMsgNotificationRes.INotification notification = activity.notifications.get(activity.notifications.size() - 1);
                    activity.loadNotifications(notification.ID, false);
                }
            }
        }
    }
}
