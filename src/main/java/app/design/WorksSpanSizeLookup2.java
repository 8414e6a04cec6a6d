/*
 * Gives view type 0 items both of the grid's two spans, so each fills a row alone; every other
 * type takes one span, two per row. It reads the fragment's adapter, which must be set before
 * layout.
 */
package app.design;

import android.support.v7.widget.GridLayoutManager;

/******************************************************************************
 * 视图类型为0的条目独占一行
 *******************************************************************************/
class WorksSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    final UserWorksFragment2 fragment;

    WorksSpanSizeLookup2(UserWorksFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        switch (fragment.adapter.getItemViewType(position)) {
            case 0:
                return 2;
            default:
                return 1;
        }
    }
}
