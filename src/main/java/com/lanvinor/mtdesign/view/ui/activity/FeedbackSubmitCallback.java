/*
 * Reports the outcome of a feedback submission. A successful reply shows a confirmation toast and
 * leaves the screen, while the other listed codes show a toast chosen by the code. For every code,
 * pendingRequest is cleared and loading is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

class FeedbackSubmitCallback extends JsonResponseHandler<BaseResponse> {

    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity, Class<BaseResponse> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, BaseResponse temp, String errorMsg) {
        switch(code) {
            case 9990:
                if (temp != null && temp.isSuccess()) {
                    ToastUtils.showToast(activity, R.string.add_feedback_suceed);
                    activity.onBackPressed();
                } else if (temp != null) {
                    ToastUtils.showToast(activity, temp.ErrorSimple);
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, errorMsg);
                break;
            case 9993:
                ToastUtils.showToast(activity, R.string.network_connect_faild);
                break;
        }
        activity.pendingRequest = null;
        activity.dismissLoading();
    }
}
