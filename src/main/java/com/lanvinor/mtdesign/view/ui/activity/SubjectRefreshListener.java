/*
 * Pull-to-refresh handler that resets subject paging to page 1 and reloads. SubjectDesignCallback
 * then replaces the grid contents and closes the refresh header. Unlike load-more, it starts a
 * request without checking for a pending one.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.request.IMallSubjectReq;
import com.lanvinor.mtdesign.view.widget.LastItemListView;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

/**
 * @类名: SubjectRefreshListener
 * @description: 专题 -- 下拉刷新
 */
class SubjectRefreshListener implements PullToRefreshBase.OnRefreshListener<LastItemListView> {

	final SubjectActivity activity;

	SubjectRefreshListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<LastItemListView> refreshView) {
		activity.page = 1;
		IMallSubjectReq req = new IMallSubjectReq(activity.subjectId, activity.page);
		activity.loadSubject(req, false);
	}
}
