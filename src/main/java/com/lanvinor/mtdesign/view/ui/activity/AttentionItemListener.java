/*
 * Routes clicks on a followed-user row by view ID. Each clickable view carries its adapter
 * position as a tag stored under its own ID. Follow and unfollow taps call followUser with 1 or 0,
 * and an avatar tap opens that user's profile.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IMyAttentionRes;

import app.util.AppUtils2;

class AttentionItemListener implements View.OnClickListener {
    final MyAttentionActivity activity;

    AttentionItemListener(MyAttentionActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attention://关注
                // The tag must hold an Integer. A null tag or a tag of another type makes the
                // unboxing cast throw.
                int position = (int) v.getTag(R.id.tv_attention);
                activity.followUser(1, position);
                break;
            case R.id.iv_head://跳转个人中心
                int position1 = (int) v.getTag(R.id.iv_head);
                // The item is looked up twice by position and must be a MyAttention, or the cast
                // fails.
                AppUtils2.openUserProfile(activity,
                        ((IMyAttentionRes.MyAttention) activity.adapter.getItem(position1)).getFollowUserId(),
                        ((IMyAttentionRes.MyAttention) activity.adapter.getItem(position1)).getIsDesigner());
                break;
            case R.id.iv_choose://取消关注
                int position2 = (int) v.getTag(R.id.iv_choose);
                activity.followUser(0, position2);
                break;
        }
    }
}
