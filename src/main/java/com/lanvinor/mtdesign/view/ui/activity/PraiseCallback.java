/*
 * Applies one page of praise messages to MsgPraiseActivity. An empty page token clears the list
 * and takes a new reference time. Each praise then gets a relative-time text measured against that
 * time and is appended. The short-page flag, the adapter's load-more state, the empty view and the
 * spinner are updated afterwards, and request is cleared.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.http.model.response.IMsgPraiseRes;

import java.util.GregorianCalendar;

import app.http.JsonResponseHandler;
import app.util.AppUtils2;
import app.util.ToastUtils;

class PraiseCallback extends JsonResponseHandler<IMsgPraiseRes> {
    final MsgPraiseActivity activity;
    /**
     * This is the ID the request continued from, or empty for the first page.
     */
    final String pageToken;

    PraiseCallback(MsgPraiseActivity act, Class clazz, String token) {
        super(clazz);
        activity = act;
        pageToken = token;
    }

    @Override
    public void onResult(int code, IMsgPraiseRes result, String message) {
        switch (code) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    if (TextUtils.isEmpty(pageToken)) {
                        activity.praises.clear();
                        // A new "now" is taken only on a first-page load, so every later page
                        // measures age from that same moment.
                        activity.calendar = new GregorianCalendar();
                    }
                    if (result.Value == null) {
                        // A null Value counts as the final page.
                        activity.hasMore = true;
                    } else {
                        // One calendar is reused to hold each praise's CreateTime in turn.
                        GregorianCalendar day = new GregorianCalendar();
                        for (int i = 0, c = result.Value.size(); i < c; ++i) {
                            IMsgPraiseRes.IPraise praise = result.Value.get(i);
                            day.setTime(praise.CreateTime);
                            praise.deltaTStr = AppUtils2.timeAgo(activity.calendar, day);
                            activity.praises.add(praise);
                        }
                        // This is true when fewer than 15 praises arrived; for example, 15 gives
                        // false and 3 gives true.
                        activity.hasMore = result.Value.size() < 15;
                    }
                    if (activity.adapter != null) {
                        // The adapter receives the negation, which is true while another full page
                        // may follow.
                        activity.adapter.setLoadMore(!activity.hasMore);
                    }
                    // The empty view shows only when the final page has arrived and nothing is
                    // stored.
                    if (activity.hasMore && activity.praises.size() == 0) {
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
        // This is cleared in every outcome, so refresh and scroll can start a new load.
        activity.request = null;
        activity.dismissLoading();
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
