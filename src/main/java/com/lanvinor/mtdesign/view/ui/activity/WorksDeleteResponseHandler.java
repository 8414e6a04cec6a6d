/*
 * Turns the delete reply into feedback: 9990 with a successful body drops the item from the
 * adapter, 9990 with a failed body toasts its ErrorSimple, 9991 toasts message, and other codes or
 * a null body show nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * Deletion of one work of the legacy profile; on success the work at position leaves the grid.
 */
class WorksDeleteResponseHandler extends JsonResponseHandler<BaseResponse> {

	final UserProfileActivity activity;
	final int position;

	WorksDeleteResponseHandler(UserProfileActivity activity, Class<BaseResponse> resClass, int position) {
		super(resClass);
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(int code, BaseResponse response, String message) {
		// Runs before the switch, so the loading dialog closes for every code.
		activity.dismissLoading();
		switch (code) {
			case 9990:
				if (response != null && response.isSuccess()) {
					activity.adapter.removeWork(position);
					ToastUtils.showToast(activity, R.string.delete_item_succeed);
				} else if (response != null) {
					ToastUtils.showToast(activity, response.ErrorSimple);
				}
				break;
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
		}
	}
}
