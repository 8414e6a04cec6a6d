package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Passes SwipeRefreshLayout's refresh on to the wrapper's pull-event and refresh listeners, with
 * the wrapper.
 */
class PullRefreshDispatcher implements SwipeRefreshLayout.OnRefreshListener {
    final PullToRefreshBase<?> owner;

    PullRefreshDispatcher(PullToRefreshBase<?> owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        dispatch(owner);
    }

    private static <V extends android.view.View> void dispatch(PullToRefreshBase<V> view) {
        if (view.pullEventListener != null) {
            view.pullEventListener.onPullEvent(view);
        }
        if (view.refreshListener != null) {
            view.refreshListener.onRefresh(view);
        } else {
            // Nobody reloads, so the spinner stops at once.
            view.onRefreshComplete();
        }
    }
}
