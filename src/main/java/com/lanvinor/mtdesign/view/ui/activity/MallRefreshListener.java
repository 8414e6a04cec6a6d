/*
 * Pull-to-refresh on the hot-sale grid reloads from page 1, keeping the current goods type and
 * order.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.request.IMallHotSaleReq;
import com.lanvinor.mtdesign.view.widget.LastItemListView;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

class MallRefreshListener implements PullToRefreshBase.OnRefreshListener<LastItemListView>{

    final MallActivity activity;

    MallRefreshListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh(PullToRefreshBase<LastItemListView> refreshView) {
        // Resetting page makes MallHotSaleHandler replace the grid rather than append to it, and
        // stop the refresh indicator when the reply arrives.
        activity.page = 1;
            IMallHotSaleReq req = new IMallHotSaleReq(activity.typeId,activity.orderType,activity.page);
        activity.loadHotSale(req, false);
    }
}
