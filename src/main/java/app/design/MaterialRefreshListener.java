/*
 * Reacts to pull-to-refresh on the material page: if a first-page request is already out it only
 * stops the spinner, otherwise it reloads the first page without the loading dialog, since the
 * spinner already shows progress.
 */
package app.design;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

class MaterialRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {
    final MaterialFragment fragment;

    MaterialRefreshListener(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 判断是否正在刷新
        if (fragment.request != null) {
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.loadMaterials(fragment.page, false);
        }
    }
}
