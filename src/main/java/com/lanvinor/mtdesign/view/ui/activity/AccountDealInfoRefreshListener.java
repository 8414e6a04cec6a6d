/*
 * Reacts to a pull-to-refresh gesture on the deal list by reloading with an empty keyword, unless
 * a request is already pending.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class AccountDealInfoRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {

    private final AccountDealInfoActivity activity;

    AccountDealInfoRefreshListener(AccountDealInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // While a request is in flight the gesture is dropped and the spinner stops at once, and
        // AccountDealInfoCallback handles the pending reply.
        if (activity.requestHandle != null) {
            activity.refreshLayout.setRefreshing(false);
        } else {
            activity.loadDeals("", false);
        }
    }
}
