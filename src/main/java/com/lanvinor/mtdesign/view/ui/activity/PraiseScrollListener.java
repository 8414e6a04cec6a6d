/*
 * Loads older praises when a downward scroll reaches the last item, continuing from the ID of the
 * last stored praise.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvinor.mtdesign.http.model.response.IMsgPraiseRes;

class PraiseScrollListener extends RecyclerView.OnScrollListener {
    final MsgPraiseActivity activity;

    PraiseScrollListener(MsgPraiseActivity act) {
        activity = act;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // PraiseCallback sets hasMore true after a short or null page, so loads happen only while
        // it is false.
        if (dy > 0 && !activity.hasMore && activity.adapter != null) {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The last position must be visible, and the list must overflow the screen. For
            // example, 15 items with 7 children and position 14 shown triggers a load.
            if (lastVisibleItem + 1 == totalItemCount && totalItemCount > visibleItemCount) {
                // An empty list gives no ID to continue from, so nothing is requested.
                if (activity.praises.size() > 0) {
                    IMsgPraiseRes.IPraise praise = activity.praises.get(activity.praises.size() - 1);
                    activity.loadPraises(praise.ID, false);
                }
            }
        }
    }
}
