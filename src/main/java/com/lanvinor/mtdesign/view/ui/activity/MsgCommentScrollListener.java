/*
 * Scroll listener of the comment list that asks for more comments, passing the ID of the last
 * loaded comment to loadComments, once a downward scroll brings the last item into view.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvinor.mtdesign.http.model.response.IMsgCommentRes;

class MsgCommentScrollListener extends RecyclerView.OnScrollListener {
    final MsgCommentActivity activity;

    MsgCommentScrollListener(MsgCommentActivity act) {
        activity = act;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !activity.hasMore && activity.adapter != null) {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Example: with 10 items, 6 on screen and last visible position 9, 9 + 1 == 10 and 10
            // > 6, so comments are requested; a list that fits on one screen never triggers this.
            if (lastVisibleItem + 1 == totalItemCount && totalItemCount > visibleItemCount) {
                if (activity.comments.size() > 0) {
                    IMsgCommentRes.IComment comment = activity.comments.get(activity.comments.size() - 1);
                    activity.loadComments(comment.ID, false);
                }
            }
        }
    }
}
