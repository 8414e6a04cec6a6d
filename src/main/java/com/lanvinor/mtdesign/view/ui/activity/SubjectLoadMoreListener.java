/*
 * When the last grid item shows, asks for the next subject page, but only while hasMore is false
 * and no request is pending. page is advanced first, and SubjectDesignCallback steps it back if
 * that page fails.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.request.IMallSubjectReq;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

/**
 * @类名: SubjectLoadMoreListener
 * @description: 专题 -- 滚动加载
 */
class SubjectLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final SubjectActivity activity;

	SubjectLoadMoreListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (!activity.hasMore && activity.request == null) {
			activity.page++;
			IMallSubjectReq req = new IMallSubjectReq(activity.subjectId, activity.page);
			activity.loadSubject(req, false);
		}
	}
}
