/*
 * Handles pull-to-refresh for CouponFragment: it reloads from the first page when no request is
 * pending. Otherwise it just stops the spinner and leaves the running request alone.
 */
package app.design;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class CouponRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {
    final CouponFragment fragment;

    CouponRefreshListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.request == null)
            fragment.loadCoupons("", false);
        else
            fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
