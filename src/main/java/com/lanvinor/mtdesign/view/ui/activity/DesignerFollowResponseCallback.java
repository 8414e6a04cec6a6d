package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * Shows the header's follow state, set by toggleFollow, once the server confirms the change.
 */
class DesignerFollowResponseCallback extends JsonResponseHandler<BaseResponse> {
    final DesignerInfoActivity activity;

    DesignerFollowResponseCallback(DesignerInfoActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResult(int stateCode, BaseResponse res, String message) {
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
