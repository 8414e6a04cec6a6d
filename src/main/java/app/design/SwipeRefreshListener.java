/*
 * Handles pull-to-refresh for AccountBalanceFragment.
 */
package app.design;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

/**
 * 下拉刷新事件监听器
 */
class SwipeRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {
    final AccountBalanceFragment fragment;

    SwipeRefreshListener(AccountBalanceFragment context) {
        fragment = context;
    }

    @Override
    public void onRefresh() {
        if (fragment.requestHandle != null) {
            // A balance request is already pending, so the spinner is stopped and no second
            // request is sent.
            fragment.refreshLayout.setRefreshing(false);
        } else {
            // Loads the balance without the blocking loader, since the refresh spinner is already
            // showing.
            fragment.loadBalance(false);
        }
    }
}
