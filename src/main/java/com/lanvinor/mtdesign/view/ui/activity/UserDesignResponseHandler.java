package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * One page of the user's works for the legacy profile: page 1 replaces the grid, later pages are
 * appended. Every result clears designRequest, the loading dialog and the footer state.
 */
class UserDesignResponseHandler extends JsonResponseHandler<IUserDesignRes> {

	final UserProfileActivity activity;
	final int page;

	UserDesignResponseHandler(UserProfileActivity activity, Class<IUserDesignRes> resClass, int page) {
		super(resClass);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResult(int code, IUserDesignRes response, String message) {
		switch (code) {
			case 9990:
				if (response != null && response.isSuccess() && response.Value != null) {
					if (page == 1) {
						activity.adapter.setWorks(response.Value.List);
					} else {
						activity.adapter.addWorks(response.Value.List);
					}
					activity.page = page;
					activity.hasMore = response.Value.PageModel != null && page < response.Value.PageModel.PageCount;
				}
				break;
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
		}
		activity.designRequest = null;
		activity.dismissLoading();
		activity.onRefreshComplete();
	}
}
