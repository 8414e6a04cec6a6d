/*
 * Handles the follow or unfollow response in OtherUserActivity. On success, the button text is
 * chosen from activity.followState, read at the time of the response: 1 shows the followed label
 * and any other value shows the add label. Failures show a toast, and followRequest is cleared
 * afterwards.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class FollowCallback extends JsonResponseHandler<BaseResponse> {

    final OtherUserActivity activity;

    FollowCallback(OtherUserActivity activity, Class<BaseResponse> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onResult(int status, BaseResponse response, String reasonPhrase) {
        switch (status) {
            case 9990:  // response received
                if (response != null && response.isSuccess()) {
                    activity.addAttentionView.setText(activity.followState == 1 ? R.string.has_been_focused_on : R.string.add_attention);

                } else if (response != null) {
                    ToastUtils.showToast(activity, response.ErrorSimple);
                }
                break;
            case 9991:  // error, reasonPhrase holds the message
                ToastUtils.showToast(activity, reasonPhrase);
                break;
        }
        // Clearing followRequest happens after every code, so the next follow action is not
        // blocked.
        activity.followRequest = null;
        activity.dismissLoading();
    }
}
