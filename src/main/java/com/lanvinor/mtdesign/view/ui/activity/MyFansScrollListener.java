/*
 * Requests the next page of fans when a downward scroll shows the last item.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class MyFansScrollListener extends RecyclerView.OnScrollListener {
    final MyFansActivity activity;

    MyFansScrollListener(MyFansActivity act) {
        activity = act;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // MyFansCallback sets loading true once a page of fewer than 20 arrives, which stops
        // further loads.
        if (dy > 0 && !activity.loading && activity.adapter != null) {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The last position must be visible, and the list must hold more items than are on
            // screen. For example, with 20 items, 9 visible children and position 19 shown, a load
            // is triggered.
            if (lastVisibleItem + 1 == totalItemCount && totalItemCount > visibleItemCount) {
                activity.requestFans(false);
            }
        }
    }
}
