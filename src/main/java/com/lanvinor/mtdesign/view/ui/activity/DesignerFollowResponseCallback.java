package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * Shows the header's follow state, set by toggleFollow, once the server confirms the change, and
 * turns it back otherwise.
 */
class DesignerFollowResponseCallback extends JsonResponseHandler<BaseResponse> {
    final DesignerInfoActivity activity;

    DesignerFollowResponseCallback(DesignerInfoActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResult(int stateCode, BaseResponse res, String message) {
        if (stateCode != 9990 || res == null || !res.isSuccess()) {
            // Without a confirmed change the state set by toggleFollow is turned back.
            activity.designAdapter.followState = activity.designAdapter.followState == 1 ? 0 : 1;
        }
        switch (stateCode) {
            case 9990:
                // An unsuccessful reply shows its ErrorSimple text, while a null reply shows
                // nothing.
                if (res == null || !res.isSuccess()) {
                    if (res != null) {
                        ToastUtils.showToast(activity, res.ErrorSimple);
                    }
                    break;
                }

                activity.designAdapter.headerHolder.updateFollowButtons();
                break;
            case 9991:
                ToastUtils.showToast(activity, message);
                break;
        }

        // requestHandle and loading are reset for every state.
        activity.requestHandle = null;
        activity.dismissLoading();
    }

}
