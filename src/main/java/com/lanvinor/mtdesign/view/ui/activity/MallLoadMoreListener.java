/*
 * When the grid's last item shows, raises activity.page and requests that hot-sale page with the
 * current type and order. It does so only while gridHasMore is false and hotSaleRequest is null.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.request.IMallHotSaleReq;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

class MallLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener{

    final MallActivity activity;

    MallLoadMoreListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onLastItemVisible() {
        if (!activity.gridHasMore && activity.hotSaleRequest == null) {
        	// page goes up before the request is sent; MallHotSaleHandler lowers it again if that
        	// page fails.
        	activity.page++;
            IMallHotSaleReq req = new IMallHotSaleReq(activity.typeId, activity.orderType, activity.page);
            activity.loadHotSale(req, false);
        }
    }
}
