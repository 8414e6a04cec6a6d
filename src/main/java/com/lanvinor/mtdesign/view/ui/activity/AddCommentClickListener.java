/*
 * Handles the close and submit buttons of the comment screen. Submit goes on only when
 * validateComment returns true, and then calls initReceiver on the activity. Close goes back.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class AddCommentClickListener implements View.OnClickListener {

    final AddCommentActivity activity;

    AddCommentClickListener(AddCommentActivity ac){
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                activity.onBackPressed();
                break;

            case R.id.iv_submit:
                if (activity.validateComment()) {
                    activity.initReceiver();
                }
                break;

            // Other ids are ignored.
            default:
                break;
        }
    }

}
