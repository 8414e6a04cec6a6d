/*
 * Applies the result of a follow or unfollow request to one row of MyFansActivity. The follow
 * value and adapter position are captured when the request is made. If the list is replaced or
 * reordered before the response arrives, the position may point at a different item. On success,
 * that item's follow type becomes 1 for a follow and 0 otherwise, and the whole list is redrawn.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IMyAttentionRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class MyFansFollowCallback extends JsonResponseHandler<BaseResponse> {
    final MyFansActivity activity;
    /**
     * 1 means follow; any other value means unfollow.
     */
    final int follow;
    /**
     * This is the adapter position of the row, fixed when the request was made.
     */
    final int position;

    MyFansFollowCallback(MyFansActivity act, Class clazz, int follow, int position) {
        super(clazz);
        activity = act;
        this.follow = follow;
        this.position = position;
    }

    @Override
    public void onResult(int code, BaseResponse result, String message) {
        switch (code) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    if (follow == 1) {
                        ((IMyAttentionRes.MyAttention) activity.adapter.getItem(position)).setFollowType(1);
                    } else {
                        ((IMyAttentionRes.MyAttention) activity.adapter.getItem(position)).setFollowType(0);
                    }
                    // notifyDataSetChanged redraws every row, not only the changed one.
                    activity.adapter.notifyDataSetChanged();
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
        // This clears the same request field the page loader uses, so the refresh listener sees no
        // request pending.
        activity.request = null;
        activity.dismissLoading();
    }
}
