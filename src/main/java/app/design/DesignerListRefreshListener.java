/*
 * On pull-to-refresh, starts a first-page reload without the loading dialog; if a list request is
 * in flight, it stops the spinner, since loadDesigners would ignore the call.
 */
package app.design;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class DesignerListRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {

    final DesignerListFragment fragment;

    DesignerListRefreshListener(DesignerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.pendingRequest != null) {
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.loadDesigners(1, false);
        }
    }

}
