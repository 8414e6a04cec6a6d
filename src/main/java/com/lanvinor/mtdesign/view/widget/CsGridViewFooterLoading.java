/*
 * A grid view that adds a footer loading view when built and acts as its own scroll listener.
 * While scrolling, it records whether the visible window reaches the end. When scrolling comes to
 * rest in that state, it notifies the last-item listener. The remaining public methods forward
 * footer state changes to the footer view.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.lanvinor.mtdesign.view.widget.pulltorefresh.FooterLoadingView;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

public class CsGridViewFooterLoading extends ExtendedGridView implements AbsListView.OnScrollListener {

    private FooterLoadingView loadingLayout;
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;
    private boolean isLastItemVisible;

    public CsGridViewFooterLoading(Context context) {
        super(context);
        init();
    }

    public CsGridViewFooterLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CsGridViewFooterLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The grid registers itself as its own scroll listener, so a later setOnScrollListener
        // call with another listener would stop end-of-list tracking.
        setOnScrollListener(this);
        loadingLayout = new FooterLoadingView(getContext());
        addFooterView(loadingLayout.getView());
    }

    public final void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
        this.lastItemListener = listener;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.lastItemListener != null) {
            // This check also counts one item short of the end: with 20 items, first visible 12
            // and 7 visible, 19 >= 19 is true. An empty adapter gives false. The flag is only
            // refreshed while a listener is set, so it can be stale from before the listener was
            // attached.
            isLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // notify only once scrolling has come to rest near the end
        if (scrollState == 0 && this.lastItemListener != null && this.isLastItemVisible) {
            // The scroll state must be 0, which is AbsListView's idle state. The listener then
            // fires once per scroll that stops near the end, not on every scroll frame.
            this.lastItemListener.onLastItemVisible();
        }
    }

    public void onLoadComplete() {
        if (this.loadingLayout != null) {
            this.loadingLayout.onLoadComplete();
        }
    }

    public void setLoadingState(boolean showFixedView, int status, int delay) {
        if (this.loadingLayout != null) {
            this.loadingLayout.setLoadingState(showFixedView, status, delay);
        }
    }

    public void updateFooter(boolean lastPage, int count, int pageSize) {
        if (this.loadingLayout != null) {
            this.loadingLayout.update(lastPage, count, pageSize);
        }
    }
}
