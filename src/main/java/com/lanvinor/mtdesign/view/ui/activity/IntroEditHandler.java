/*
 * Handles the reply to IntroEditActivity's intro-edit request, hiding the loading dialog first for
 * every result code.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

class IntroEditHandler extends JsonResponseHandler<BaseResponse> {

	final IntroEditActivity activity;

	IntroEditHandler(IntroEditActivity act, Class<BaseResponse> resClass) {
		super(resClass);
		activity = act;
	}

	@Override
	public void onResult(int reqCode, BaseResponse response, String tip) {
		activity.dismissLoading();
		switch (reqCode) {
		case 9990:
			// On success, the trimmed text of introInput goes back to the caller under the extra
			// key intro with result code 999, and the screen closes. A failed 9990 reply just
			// leaves the dialog hidden with no message.
			if (response != null && response.isSuccess()) {
				ToastUtils.showToast(activity, R.string.edit_intro_success);
				Intent intent = new Intent();
				intent.putExtra("intro", activity.introInput.getText().toString().trim());
				activity.setResult(999, intent);
				activity.onBackPressed();
			}
			break;
		// 9991 shows the tip text passed in, and 9993 shows a fixed network error string.
		case 9991:
			ToastUtils.showToast(activity, tip);
			break;
		case 9993:
			ToastUtils.showToast(activity, R.string.network_connect_faild);
			break;
		}
	}

}
