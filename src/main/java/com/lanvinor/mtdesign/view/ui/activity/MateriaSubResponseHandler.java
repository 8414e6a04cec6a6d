package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IMateriaSubRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * One page of a category's photos: page 1 replaces the grid, later pages are appended. Every
 * result clears the request and ends the refresh.
 */
class MateriaSubResponseHandler extends JsonResponseHandler<IMateriaSubRes> {

	final MateriaSubActivity activity;
	final int page;

	MateriaSubResponseHandler(MateriaSubActivity activity, Class<IMateriaSubRes> resClass, int page) {
		super(resClass);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResult(int code, IMateriaSubRes response, String message) {
		switch (code) {
			case 9990:
				if (response != null && response.isSuccess() && response.Value != null) {
					activity.lastRequestTime = System.currentTimeMillis();
					if (page == 1) {
						activity.adapter.setData(response.Value.List);
					} else {
						activity.adapter.addData(response.Value.List);
					}
					activity.page = page;
				}
				break;
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
		}
		activity.request = null;
		activity.dismissLoading();
		activity.onRefreshComplete();
	}
}
