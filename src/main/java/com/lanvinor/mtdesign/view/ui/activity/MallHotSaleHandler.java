/*
 * Applies one page of hot-sale works to MallActivity's grid, using activity.page to tell a first
 * page from an appended one. It then frees hotSaleRequest, the slot MallLoadMoreListener checks
 * before starting another load.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;

class MallHotSaleHandler extends JsonResponseHandler<IUserDesignRes>{

    final MallActivity activity;

    MallHotSaleHandler(MallActivity act, Class<IUserDesignRes> resClass) {
        super(resClass);
        activity = act;
    }

    @Override
    public void onResult(int reqId, IUserDesignRes response, String tip) {
        switch (reqId) {
            case 9990:
                if (response != null && response.isSuccess() && response.Value != null) {
                    activity.gridView.setLastUpdated(System.currentTimeMillis());
                    // Page 1 replaces the adapter's works; any later page is appended to them.
                    if (activity.page == 1) {
                        activity.gridAdapter.setWorks(response.Value.List);
                        activity.gridView.onRefreshComplete();
                    } else {
                        activity.gridAdapter.addWorks(response.Value.List);
                    }
                    // true once the last page has been loaded
                    activity.gridHasMore = activity.page >=
                            response.Value.PageModel.PageCount ? true : false;
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, tip);
                break;
        }
        // This runs for every id, so the pull-to-refresh indicator also stops after a failed first
        // page.
        if (activity.page == 1) {
            activity.gridView.onRefreshComplete();
        }
        // Page 1 is never decremented, so page stays at 1 or above.
        if ((reqId != 9990 || response == null || !response.isSuccess() || response.Value == null) && activity.page > 1) {
            // A page that did not load is asked for again by the next load-more.
            activity.page--;
        }
        // Freeing the request, hiding the dialog and updating the footer always come last,
        // whatever the result, so the next load can start.
        activity.hotSaleRequest = null;
        activity.dismissLoading();
        activity.updateGridFooter();
    }
}
