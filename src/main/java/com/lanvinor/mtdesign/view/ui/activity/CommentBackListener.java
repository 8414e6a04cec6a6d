/*
 * Handles the top-left back button and avatar taps in MsgCommentActivity. An avatar tap looks up
 * the comment by the index stored in the view's tag and opens that commenter's profile.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IMsgCommentRes;

import app.util.AppUtils2;

class CommentBackListener implements View.OnClickListener {
    final MsgCommentActivity activity;

    CommentBackListener(MsgCommentActivity act) {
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
                IMsgCommentRes.IComment comment = activity.adapter.getComment(index);
                // When getComment returns null the tap does nothing.
                if (comment != null) {
                    AppUtils2.openUserProfile(activity, comment.UserId, comment.IsDesigner);
                }
                break;
        }
    }
}
