package com.lanvinor.mtdesign.view.ui.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

/**
 * While pulling, the refresh header shows when the list was last loaded (nothing before the first
 * load).
 */
class MateriaPullEventListener implements PullToRefreshBase.OnPullEventListener<ListView> {

	final MateriaActivity activity;

	MateriaPullEventListener(MateriaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView) {
		String label = "";
		if (activity.lastRequestTime > 0) {
			label = DateUtils.formatDateTime(activity, activity.lastRequestTime,
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		}
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
	}
}
