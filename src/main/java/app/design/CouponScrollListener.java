/*
 * Requests the next coupon page when the user scrolls down to the last item of CouponFragment's
 * list.
 */
package app.design;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CouponScrollListener extends RecyclerView.OnScrollListener {

    final CouponFragment fragment;

    CouponScrollListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || fragment.noMoreData || fragment.adapter == null) return;

        int childCount = recyclerView.getLayoutManager().getChildCount();
        int itemCount = recyclerView.getLayoutManager().getItemCount();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        // Fires only when the last item is visible and there are more items than laid-out views,
        // e.g. 20 items, 8 child views and last visible position 19. The last coupon's RelationID
        // is the cursor for the next page.
        if (((itemCount - 1) == lastPosition) && itemCount > childCount) {
            if (fragment.couponList.size() > 0)
                fragment.loadCoupons(fragment.couponList.get(fragment.couponList.size() - 1).RelationID, false);
        }
    }
}
