/*
 * Applies one page of comment messages to MsgCommentActivity. The page token of the request
 * decides whether the list and the reference calendar are reset. Each comment then gets a
 * relative-time text measured against that calendar and is appended. Afterwards the short-page
 * flag, the adapter footer, the empty view and the refresh spinner are updated, and request is
 * cleared.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.http.model.response.IMsgCommentRes;

import java.util.GregorianCalendar;

import app.http.JsonResponseHandler;
import app.util.AppUtils2;
import app.util.ToastUtils;

class CommentCallback extends JsonResponseHandler<IMsgCommentRes> {
    final MsgCommentActivity activity;
    /**
     * This is the token the request was made with; an empty value means a first-page load.
     */
    final String pageToken;

    CommentCallback(MsgCommentActivity act, Class clazz, String token) {
        super(clazz);
        activity = act;
        pageToken = token;
    }

    @Override
    public void onResult(int code, IMsgCommentRes result, String message) {
        switch (code) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    if (TextUtils.isEmpty(pageToken)) {
                        activity.comments.clear();
                        // A fresh "now" is taken only on a first-page load, so later pages measure
                        // their ages from the same moment as the first page.
                        activity.calendar = new GregorianCalendar();
                    }
                    if (result.Value == null) {
                        // A null Value is treated the same as a final page.
                        activity.hasMore = true;
                    } else {
                        // One calendar is reused for every comment's CreateTime instead of
                        // creating one per item.
                        GregorianCalendar day = new GregorianCalendar();
                        for (int i = 0, c = result.Value.size(); i < c; ++i) {
                            IMsgCommentRes.IComment comment = result.Value.get(i);
                            day.setTime(comment.CreateTime);
                            comment.deltaTStr = AppUtils2.timeAgo(activity.calendar, day);
                            activity.comments.add(comment);
                        }
                        // This is true when fewer than 15 comments arrived; for example, 15 gives
                        // false and 4 gives true.
                        activity.hasMore = result.Value.size() < 15;
                    }
                    if (activity.adapter != null) {
                        // The adapter receives the negation, which is true while a full page
                        // suggests more may follow.
                        activity.adapter.setHasMore(!activity.hasMore);
                    }
                    // The empty view needs both a final page and an empty list.
                    if (activity.hasMore && activity.comments.size() == 0) {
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
        // This is cleared in every outcome, including unknown codes, so a new load can start.
        activity.request = null;
        activity.dismissLoading();
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
