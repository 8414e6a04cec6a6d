/*
 * Handles clicks on the comment list screen: the close button goes back, and a commenter's
 * portrait opens that user's profile.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.ICommentListRes;

import app.util.AppUtils2;

class CommentClickListener implements View.OnClickListener {

    final ProductCommentListActivity activity;

    CommentClickListener(ProductCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                activity.onBackPressed();
                break;
            case R.id.iv_comment_portrait:
                // The portrait view carries its adapter position as a tag stored under its own id.
                // That position maps the click back to the comment, whose user id and designer
                // flag choose the profile to open.
                int position = (int)v.getTag(R.id.iv_comment_portrait);
                ICommentListRes.ICommentListJson.Comment comment = (ICommentListRes.ICommentListJson.Comment)activity.adapter.getItem(position);
                AppUtils2.openUserProfile(activity, comment.UserId, comment.IsDesigner);
                break;
        }
    }
}
