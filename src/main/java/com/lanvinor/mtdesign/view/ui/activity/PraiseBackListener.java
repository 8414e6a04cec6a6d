/*
 * Handles the back button and avatar taps in MsgPraiseActivity. An avatar tap reads the index from
 * the tag stored under the avatar ID and opens the profile of the user who gave that praise, if
 * getPraise returns one.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IMsgPraiseRes;

import app.util.AppUtils2;

class PraiseBackListener implements View.OnClickListener {
    final MsgPraiseActivity activity;

    PraiseBackListener(MsgPraiseActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.ivAvatar:
                int index = (int) v.getTag(R.id.ivAvatar);
                IMsgPraiseRes.IPraise praise = activity.adapter.getPraise(index);
                if (praise != null) {
                    AppUtils2.openUserProfile(activity, praise.ZanUserId, praise.IsDesigner);
                }
                break;
        }
    }
}
