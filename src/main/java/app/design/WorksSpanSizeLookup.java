/*
 * Supplies span sizes for UserWorksFragment's two-column grid.
 */
package app.design;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格跨度: 视图类型0占满两列
 */
class WorksSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final UserWorksFragment fragment;

    WorksSpanSizeLookup(UserWorksFragment context) {
        fragment = context;
    }

    @Override
    public int getSpanSize(int position) {
        int rv;
        int viewType = fragment.adapter.getItemViewType(position);
        switch (viewType) {
            case 0: {
                // View type 0 takes both columns, matching the span count of 2 set in bindViews;
                // every other type takes one column.
                rv = 2;
                break;
            }
            default: {
                rv = 1;
                break;
            }
        }
        return rv;
    }
}
