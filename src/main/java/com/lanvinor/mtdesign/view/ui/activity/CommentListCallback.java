/*
 * Applies one page of a product's comments to the list screen, then clears the screen's request
 * and refresh state. Paging is cursor based. The activity's pageCursor is empty for the first
 * page, and after each non-empty page it holds the ID of that page's last comment, so the next
 * request can continue from there.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.ICommentListRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class CommentListCallback extends JsonResponseHandler<ICommentListRes> {

    final ProductCommentListActivity activity;

    CommentListCallback(ProductCommentListActivity activity, Class<ICommentListRes> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onResult(int status, ICommentListRes response, String reasonPhrase) {
        switch (status) {
            case 9990:  // response received
                if (response != null && response.isSuccess()) {
                    if(response.Value.List != null && response.Value.List.size() > 0) {
                        // An empty cursor means this is the first page, so the adapter's items are
                        // replaced rather than appended to.
                        if(TextUtils.isEmpty(activity.pageCursor)) {
                            activity.adapter.setItems(response.Value.List);
                        } else {
                            activity.adapter.addItems(response.Value.List);
                        }
                        activity.pageCursor = response.Value.List.get(response.Value.List.size() - 1).ID;
                    }
                    activity.titleView.setText(activity.getString(R.string.how_many_comment, response.Value.Count));

                    // 确定是否有下一页
                    if(response.Value.List != null) {
                        // A page with fewer than 20 comments sets loading to true. For example, 7
                        // items give true and 20 give false. A null list leaves the flag as it
                        // was.
                        activity.loading = response.Value.List.size() < 20;
                    }

                    // pageCursor was already updated above, so for a non-empty list this branch is
                    // reached only if the last comment's ID is empty. Otherwise it means the first
                    // page came back with no comments, which shows the empty view.
                    if(TextUtils.isEmpty(activity.pageCursor) && activity.loading) {
                        if(response.Value.List == null || response.Value.List.size() == 0) {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.swipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            activity.emptyView.setVisibility(View.GONE);
                            activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 9991:  // error, reasonPhrase holds the message
                ToastUtils.showToast(activity, reasonPhrase);
                break;
        }
        // These three steps run for every status, including unsuccessful responses. The request
        // slot is freed, loading is dismissed and the refresh spinner stops whatever the outcome.
        activity.request = null;
        activity.dismissLoading();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
