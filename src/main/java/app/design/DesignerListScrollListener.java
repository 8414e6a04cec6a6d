/*
 * Asks for the next designer page when the user scrolls down and the last list item comes into
 * view.
 */
package app.design;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class DesignerListScrollListener extends
        RecyclerView.OnScrollListener {

    final DesignerListFragment fragment;

    DesignerListScrollListener(DesignerListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx,
            int dy) {
        super.onScrolled(view, dx, dy);
        // Only downward scrolls count. page equal to 1 means no first page with more pages has
        // arrived yet, so this path never asks for page 1, which would replace the list.
        if (dy > 0 && !fragment.endReached
                && fragment.page != 1 && fragment.adapter != null) {
            final int childCount = view.getLayoutManager().getChildCount();
            final int itemCount = view.getLayoutManager().getItemCount();
            final LinearLayoutManager layoutManager = ((LinearLayoutManager) view
                    .getLayoutManager());
            final int lastVisibleItemPosition = layoutManager
                    .findLastVisibleItemPosition();
            // The list must be longer than what is shown: with 20 items, 8 child views and last
            // visible position 19, the next page is asked for; a repeat while a request is pending
            // is dropped by loadDesigners.
            if (itemCount - 1 == lastVisibleItemPosition
                    && itemCount > childCount) {
                // load next page
            	fragment.loadDesigners(fragment.page, false);
            }
        }
    }
}
