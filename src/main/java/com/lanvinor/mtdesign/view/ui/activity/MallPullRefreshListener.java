/*
 * Pull-to-refresh on the subject list reloads subject page 1 with false as second argument,
 * whereas the tab switch in MallClickListener passes true.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.widget.ListView;

import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

class MallPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

    final MallActivity activity;

    MallPullRefreshListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadSpecialPage(1, false);
    }
}
