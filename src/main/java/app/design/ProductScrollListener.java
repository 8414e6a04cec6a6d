/*
 * Loads the next page of ProductListFragment when the user scrolls down to the last item.
 */
package app.design;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvinor.mtdesign.http.model.Design;

/**
 * 滑动监听(分页加载)
 */
class ProductScrollListener extends RecyclerView.OnScrollListener {
    final ProductListFragment fragment;

    ProductScrollListener(ProductListFragment context) {
        fragment = context;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count, and only while more pages remain and an adapter is
        // attached.
        if (dy > 0 && !fragment.lastPage && fragment.currentAdapter() != null) {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The last position must be the final item and the list must overflow the screen. For
            // example, with 25 items, 10 children and last position 24, the load fires.
            if ((totalItemCount - 1) == lastItemPosition && totalItemCount > visibleItemCount && fragment.designs.size() > 0) {
                // The next page is keyed by the DesignId of the last loaded design, and no loading
                // dialog is shown.
                fragment.loadDesigns(((Design) fragment.designs.get(fragment.designs.size() - 1)).DesignId, false);
            }
        }
    }
}
