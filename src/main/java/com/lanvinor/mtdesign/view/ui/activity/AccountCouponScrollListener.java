/*
 * Loads the next page of coupons when a downward scroll brings the last item into view. The
 * request is keyed by the RelationID of the last coupon already held, so the activity's coupons
 * list acts as the paging cursor. While isLoading is set, no further request is sent.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvinor.mtdesign.http.model.response.ICouponListRes;

class AccountCouponScrollListener extends RecyclerView.OnScrollListener {

    final AccountCouponActivity activity;

    AccountCouponScrollListener(AccountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0 && !activity.isLoading && activity.adapter != null) {//向下滑动
            int childCount = recyclerView.getLayoutManager().getChildCount();
            int itemCount = recyclerView.getLayoutManager().getItemCount();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // With 10 items and 6 attached children, a last visible position of 9 triggers a load.
            // With 5 items all on screen, itemCount equals childCount, so nothing loads.
            if ((itemCount - 1) == lastItem && itemCount > childCount && activity.coupons.size() > 0) {//到底了
                activity.loadCoupons(((ICouponListRes.CouponInfo) activity.coupons.get(activity.coupons.size() - 1)).RelationID, false);
            }
        }
    }
}
