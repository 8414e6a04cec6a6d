package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IMateriaRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * One page of material categories: page 1 replaces the list, later pages are appended, and
 * hasMore stays true while pages remain. Every result clears the request and ends the refresh.
 */
class MateriaResponseHandler extends JsonResponseHandler<IMateriaRes> {

	final MateriaActivity activity;
	final int page;

	MateriaResponseHandler(MateriaActivity activity, Class<IMateriaRes> resClass, int page) {
		super(resClass);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResult(int code, IMateriaRes response, String message) {
		switch (code) {
			case 9990:
				if (response != null && response.isSuccess() && response.Value != null) {
					activity.lastRequestTime = System.currentTimeMillis();
					if (page == 1) {
						activity.adapter.setItems(response.Value.List);
					} else {
						activity.adapter.addItems(response.Value.List);
					}
					activity.page = page;
					activity.hasMore = response.Value.PageModel != null && page < response.Value.PageModel.PageCount;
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
