/*
 * When the subject list's last item shows, requests the next subject page, but only while
 * listHasMore is false and subjectHandler is null, so one subject load runs at a time this way.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

class MallMoreListener implements PullToRefreshBase.OnLastItemVisibleListener{

    final MallActivity activity;

    MallMoreListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onLastItemVisible() {
        if (!activity.listHasMore && activity.subjectHandler == null) {
        	// subPage advances only once the next page has loaded (MallSubjectHandler).
        	activity.loadSpecialPage(activity.subPage + 1, false);
        }
    }
}
