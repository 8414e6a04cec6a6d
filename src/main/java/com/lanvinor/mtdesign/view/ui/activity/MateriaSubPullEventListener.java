package com.lanvinor.mtdesign.view.ui.activity;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

/**
 * While pulling, the refresh header shows when the photos were last loaded (nothing before the
 * first load).
 */
class MateriaSubPullEventListener implements PullToRefreshBase.OnPullEventListener<GridView> {

	final MateriaSubActivity activity;

	MateriaSubPullEventListener(MateriaSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<GridView> refreshView) {
		String label = "";
		if (activity.lastRequestTime > 0) {
			label = DateUtils.formatDateTime(activity, activity.lastRequestTime,
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		}
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
	}
}
