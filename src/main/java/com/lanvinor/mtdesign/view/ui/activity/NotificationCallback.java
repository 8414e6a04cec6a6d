/*
 * Applies one page of notifications to MsgNotificationActivity. An empty page token clears the
 * list first, and then the items are appended. The short-page flag hasMore, the adapter's
 * load-more state, the empty view and the refresh spinner follow, and request is cleared so the
 * refresh and scroll listeners can start another load.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.http.model.response.IMsgNotificationRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class NotificationCallback extends JsonResponseHandler<IMsgNotificationRes> {
    final MsgNotificationActivity activity;
    /**
     * This is the ID of the notification the request continued from, or empty for the first page.
     */
    final String pageToken;

    NotificationCallback(MsgNotificationActivity act, Class clazz, String token) {
        super(clazz);
        activity = act;
        pageToken = token;
    }

    @Override
    public void onResult(int code, IMsgNotificationRes result, String message) {
        switch (code) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    if (TextUtils.isEmpty(pageToken)) {
                        activity.notifications.clear();
                    }
                    if (result.Value == null) {
                        // A null Value counts as the final page.
                        activity.hasMore = true;
                    } else {
                        activity.notifications.addAll(result.Value);
                        // Pages hold 15 items. Fewer than 15 marks the last page.
                        activity.hasMore = result.Value.size() < 15;
                    }
                    if (activity.adapter != null) {
                        // The adapter receives the negation, which is true while a full page
                        // suggests more may follow.
                        activity.adapter.setLoadMore(!activity.hasMore);
                    }
                    // The empty view needs both a final page and no stored notifications.
                    if (activity.hasMore && activity.notifications.size() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.refreshLayout.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(activity, message);
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, message);
                break;
            default:
                break;
        }
        // This is reset in every outcome, even for unknown codes.
        activity.request = null;
        activity.dismissLoading();
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
