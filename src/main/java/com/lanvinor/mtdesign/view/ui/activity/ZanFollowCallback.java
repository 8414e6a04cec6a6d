/*
 * Applies the result of following or unfollowing one person in the favorite-people list. position
 * and follow are captured when the request is made. On success, the item at that position gets
 * IsFollow = follow and the whole list is redrawn. A failure toasts the server's ErrorSimple or
 * the transport message, and pendingRequest and loading are cleared for every code.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IZanListRes;

class ZanFollowCallback extends JsonResponseHandler<BaseResponse> {

    final int position;
    final boolean follow;
    final FavoritePeopleActivity activity;

    ZanFollowCallback(FavoritePeopleActivity activity, Class<BaseResponse> clazz, int position, boolean follow) {
        super(clazz);
        this.activity = activity;
        this.position = position;
        this.follow = follow;
    }

    @Override
    public void onResult(int code, BaseResponse temp, String errorMsg) {
        switch(code) {
            case 9990:
                if (temp != null && temp.isSuccess()) {
                    IZanListRes.ZanListJson.Zan zan = ((IZanListRes.ZanListJson.Zan) activity.adapter.getItem(position));
                    zan.IsFollow = follow;
                    activity.adapter.notifyDataSetChanged();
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
    }
}
