/*
 * Applies a page of works to the subject grid. Page 1 replaces the adapter's works and later pages
 * are appended; SubjectLoadMoreListener requests a page only while hasMore is false. After each
 * reply the refresh header closes on page 1, a failed later page rolls page back, request is
 * cleared and loadMore runs.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * @类名: SubjectDesignCallback
 * @description: 专题 -- 加载作品
 */
class SubjectDesignCallback extends JsonResponseHandler<IUserDesignRes> {

	final SubjectActivity activity;

	SubjectDesignCallback(SubjectActivity activity, Class<IUserDesignRes> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int returnCode, IUserDesignRes obj, String message) {
		switch (returnCode) {
			case 9990:
				activity.gridView.setLastRefreshTime(System.currentTimeMillis());
				if (obj != null && obj.isSuccess() && obj.Value != null) {
					if (activity.page == 1) {
						activity.adapter.setWorks(obj.Value.List);
					} else {
						activity.adapter.addWorks(obj.Value.List);
					}
					// hasMore turns true once page reaches PageCount: with PageCount 4, pages 1 to
					// 3 give false and page 4 gives true.
					activity.hasMore = ( (activity.page < obj.Value.PageModel.PageCount) ? false : true );
				}
				break;
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
			default:
				break;
		}
		if (activity.page == 1) {
			activity.gridView.finishRefresh();
		}
		if ((returnCode != 9990 || obj == null || !obj.isSuccess() || obj.Value == null) && activity.page > 1) {
			// A page that did not load is asked for again by the next load-more.
			activity.page--;
		}
		activity.request = null;
		activity.dismissLoading();
		activity.loadMore();
	}
}
