/*
 * Handles the feedback title bar. The right button submits through initReceiver only after
 * validateInput passes, and the left image acts as back.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class FeedbackClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btnTopRightBtn:
                // A failed validation sends nothing.
                if (activity.validateInput()) {//输入验证
                    activity.initReceiver();
                }
                break;
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
        }
    }
}
