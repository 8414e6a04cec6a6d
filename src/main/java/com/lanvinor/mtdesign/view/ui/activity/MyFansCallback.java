/*
 * Handles one page of the fans list for MyFansActivity. The cursor pageCursor decides whether
 * items replace or extend the adapter, and it then advances to the last item's follow user ID. The
 * loading flag marks a short page and stops MyFansScrollListener. The empty view, the spinner and
 * request are updated afterwards.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.http.model.response.IMyAttentionRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class MyFansCallback extends JsonResponseHandler<IMyAttentionRes> {
    final MyFansActivity activity;

    MyFansCallback(MyFansActivity act, Class clazz) {
        super(clazz);
        activity = act;
    }

    @Override
    public void onResult(int code, IMyAttentionRes result, String message) {
        switch (code) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    if (result.Value != null && result.Value.size() > 0) {
                        if (TextUtils.isEmpty(activity.pageCursor)) {
                            activity.adapter.setItems(result.Value);
                        } else {
                            activity.adapter.addItems(result.Value);
                        }
                        // The next page continues from the last fan's follow user ID. An empty
                        // page keeps the old cursor.
                        activity.pageCursor = result.Value.get(result.Value.size() - 1).getFollowUserId();
                    }
                    if (result.Value != null) {
                        // This is true after a page shorter than 20; for example, 12 items gives
                        // true. A null Value leaves the flag as it was.
                        activity.loading = result.Value.size() < 20;
                    }
                    // The empty view shows only on a first load that returned no fans at all.
                    if (TextUtils.isEmpty(activity.pageCursor) && activity.loading
                            && (result.Value == null || result.Value.size() == 0)) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(activity, result != null ? result.ErrorSimple : message);
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, message);
                break;
            default:
                break;
        }
        // The request field is shared with MyFansFollowCallback, and clearing it here lets refresh
        // and scroll start again.
        activity.request = null;
        activity.dismissLoading();
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
