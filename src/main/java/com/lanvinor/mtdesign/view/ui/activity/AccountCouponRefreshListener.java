/*
 * Swipe-to-refresh callback for AccountCouponActivity that reloads the coupons unless a request is
 * already held.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class AccountCouponRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {

    final AccountCouponActivity activity;

    AccountCouponRefreshListener(AccountCouponActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        // While requestHandle is set, the gesture only stops the spinner and no second load is
        // started.
        if(activity.requestHandle!=null){
            activity.refreshLayout.setRefreshing(false);
        }else {
            activity.loadCoupons("", false);
        }
    }
}
