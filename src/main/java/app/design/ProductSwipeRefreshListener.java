/*
 * Handles pull-to-refresh on ProductListFragment by reloading both the banner and the first page.
 */
package app.design;

import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

/**
 * 下拉刷新监听器
 */
class ProductSwipeRefreshListener implements BSwipeRefreshLayout.OnRefreshListener {
    final ProductListFragment fragment;

    ProductSwipeRefreshListener(ProductListFragment context) {
        fragment = context;
    }

    @Override
    public void onRefresh() {
        if (fragment.request != null) {
            // While a list request is pending, the spinner is stopped at once instead of sending a
            // second request.
            fragment.swipeRefresh.setRefreshing(false);
        } else {
            fragment.loadCarousels(fragment.tabIndex);
            // The empty lastId makes DesignListCallback replace the list, and it stops the spinner
            // when the reply arrives.
            fragment.loadDesigns("", false);
        }
    }
}
