/*
 * Applies one page of search results to HomeSearchResultActivity. sortOrder serves as the paging
 * cursor: empty means the first page, otherwise it holds the id of the last design shown.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.http.model.response.IDesignListRes;

class SearchResultHandler extends JsonResponseHandler<IDesignListRes> {

    final HomeSearchResultActivity activity;

    SearchResultHandler(HomeSearchResultActivity act, Class<IDesignListRes> resClass) {
        super(resClass);
        activity = act;
    }

    @Override
    public void onResult(int reqId, IDesignListRes response, String tip) {
        switch (reqId) {
            case 9990:
                if (response != null && response.isSuccess()) {
                    activity.designData = response.Value;
                    if (activity.designData.List != null && activity.designData.List.size() > 0) {
                        // An empty cursor marks a first page, so the items replace the list;
                        // otherwise they are appended.
                        if (TextUtils.isEmpty(activity.sortOrder)) {
                            activity.adapter.setItems(activity.designData.List);
                        } else {
                            activity.adapter.addItems(activity.designData.List);
                        }
                        // the last design id is the cursor for the next page
                        activity.sortOrder = activity.designData.List.get(activity.designData.List.size() - 1).DesignId;
                    } else if (activity.designData.List != null && TextUtils.isEmpty(activity.sortOrder)) {
                        // An empty first page still clears the list; an empty later page leaves
                        // both the list and the cursor unchanged.
                        activity.adapter.setItems(activity.designData.List);
                    }
                    if (activity.designData != null && activity.designData.List != null) {
                        // Fewer than 20 items is taken as the last page. loading then stays true,
                        // which stops SearchScrollListener from asking for more; e.g. 20 items
                        // keep paging on, and 7 end it.
                        activity.loading = activity.designData.List.size() < 20;
                        activity.adapter.setLastPageReached(activity.loading);
                    }
                } else {
                    // A failed response shows its ErrorSimple text; a null one shows the tip.
                    ToastUtils.showToast(activity, response != null ? response.ErrorSimple : tip);
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, tip);
                break;
        }
        // Every path frees pendingRequest, hides the dialog and stops the swipe spinner.
        activity.pendingRequest = null;
        activity.dismissLoading();
        activity.refreshLayout.setRefreshing(false);
    }

}
