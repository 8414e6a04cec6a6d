/*
 * Supplies span sizes for ProductListFragment's two-column grid.
 */
package app.design;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格跨度: 视图类型0和1占满整行
 */
class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ProductListFragment fragment;
    final GridLayoutManager manager;

    ProductSpanSizeLookup(ProductListFragment context, GridLayoutManager gm) {
        fragment = context;
        manager = gm;
    }

    @Override
    public int getSpanSize(int position) {
        // It reads gridAdapter directly, so it is only valid while the grid adapter is the one
        // installed.
        final int viewType = fragment.gridAdapter.getItemViewType(position);
        int spanCount;
        switch (viewType) {
            case 0:
            case 1: {
                // View types 0 and 1 take the full span count, which is 2 as set in updateLayout;
                // every other type takes one column, so two items sit per row.
                spanCount = manager.getSpanCount();
                break;
            }
            default: {
                spanCount = 1;
                break;
            }
        }
        return spanCount;
    }
}
