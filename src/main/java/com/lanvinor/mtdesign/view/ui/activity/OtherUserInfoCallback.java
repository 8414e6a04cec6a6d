/*
 * Fills another user's profile screen from the user-center response: the avatar, the fan and
 * follow counts, the introduction and the follow state. It then passes the stored name on to the
 * activity's fragments. Loading is dismissed for every status, and a failed, unsuccessful or empty
 * response leaves the views unchanged.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;

import app.http.JsonResponseHandler;

class OtherUserInfoCallback extends JsonResponseHandler<IUserCenterRes> {

    final OtherUserActivity activity;

    OtherUserInfoCallback(OtherUserActivity activity, Class<IUserCenterRes> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onResult(int status, IUserCenterRes response, String reasonPhrase) {
        switch (status) {
            case 9990:  // response received
                if (response != null && response.isSuccess() && response.Value != null) {
                    activity.headPortrait.setHeadImage(activity.getResources().getDimensionPixelOffset(R.dimen.avatar_wh2), response.Value.getHeadUrl(), false, true);
                    // Appending an empty string turns the numeric counts into text, so setText
                    // receives a string rather than being read as a resource id.
                    activity.fansCountView.setText(response.Value.getFansNum() + "");
                    activity.attentionCountView.setText(response.Value.getFollowNum() + "");
                    activity.introductionView.setText(response.Value.getUserIntroduction());
                    activity.userName = response.Value.getUserIntroduction();
                    // The stored follow state sets the button label here and also decides whether
                    // the next tap follows or unfollows.
                    activity.followState = response.Value.getIsFollow();
                    activity.addAttentionView.setText(activity.followState == 1 ? R.string.has_been_focused_on : R.string.add_attention);
                    activity.notifyFragments(activity.userName);
                }
                break;
        }
        activity.dismissLoading();
    }
}
