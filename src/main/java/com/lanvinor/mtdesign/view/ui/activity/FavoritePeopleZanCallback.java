/*
 * Applies one page of the favorite-people list to FavoritePeopleActivity. The activity's keyword
 * is the paging cursor: while it is empty, the page replaces the adapter items, and afterwards it
 * holds the ID of the last item received. Whatever the code, the pending request is cleared,
 * loading is dismissed and the refresh spinner stops.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.IZanListRes;

class FavoritePeopleZanCallback extends JsonResponseHandler<IZanListRes> {

    final FavoritePeopleActivity activity;

    FavoritePeopleZanCallback(FavoritePeopleActivity activity, Class<IZanListRes> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, IZanListRes temp, String errorMsg) {
        switch(code) {
            case 9990:
                if (temp != null && temp.isSuccess()) {
                    if (temp.Value != null && temp.Value.List.size() > 0) {
                        if (TextUtils.isEmpty(activity.keyword)) {
                            activity.adapter.setItems(temp.Value.List);
                        } else {
                            activity.adapter.addItems(temp.Value.List);
                        }
                        // A page of 20 items sets keyword to the 20th ID and leaves isLoading
                        // false, so the scroll listener may ask for more. A page of 7 sets
                        // isLoading true and stops paging.
                        activity.keyword = temp.Value.List.get(temp.Value.List.size() - 1).ID;
                    }
                    if (temp.Value != null) {
                        activity.isLoading = temp.Value.List.size() < 20;
                    }
                    // The empty view appears only when nothing has been loaded: keyword is still
                    // empty, paging has stopped and this page has no items.
                    if (TextUtils.isEmpty(activity.keyword) && activity.isLoading && (temp.Value == null || temp.Value.List.size() == 0)) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.refreshLayout.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(activity, temp != null ? temp.ErrorSimple : errorMsg);
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, errorMsg);
                break;
        }
        activity.pendingRequest = null;
        activity.dismissLoading();
        activity.refreshLayout.setRefreshing(false);
    }
}
