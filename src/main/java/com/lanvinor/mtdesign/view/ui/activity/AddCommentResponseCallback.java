/*
 * Handles the server reply to posting a comment. Loading is dismissed first for every code. A
 * successful 9990 reply shows a toast, returns result 999 with the trimmed comment under
 * "add_new_comment", and closes the screen.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;

import com.lanvinor.mtdesign.R;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

class AddCommentResponseCallback extends JsonResponseHandler<BaseResponse> {

    final AddCommentActivity activity;

    AddCommentResponseCallback(AddCommentActivity ac, Class tClass) {
        super(tClass);
        activity = ac;
    }

    @Override
    public void onResult(int resultCode, BaseResponse response, String message) {

        activity.dismissLoading();

        switch (resultCode) {
            case 9990:
                // A 9990 reply that is missing or unsuccessful shows nothing and leaves the screen
                // open.
                if (null != response && response.isSuccess()) {

                    ToastUtils.showToast(activity, R.string.comment_success);

                    Intent intent = new Intent();
                    // The text is read from the edit box when the reply arrives and is trimmed.
                    // For example, "  nice  " is returned as "nice".
                    intent.putExtra("add_new_comment", activity.commentEdit.getText().toString().trim());
                    activity.setResult(999, intent);
                    activity.onBackPressed();
                }
                break;

            case 9991:
                ToastUtils.showToast(activity, message);
                break;

            case 9993:
                ToastUtils.showToast(activity, R.string.network_connect_faild);
                break;
        }
    }
}
