/*
 * Sets cell widths in MaterialFragment's three-column grid: view type 0 fills the whole row and
 * every other type takes one column. It reads the fragment's adapter, so it only works once that
 * adapter is set.
 */
package app.design;

import android.support.v7.widget.GridLayoutManager;

class MaterialSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MaterialFragment fragment;

    MaterialSpanSizeLookup(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        switch (fragment.adapter.getItemViewType(position)) {
            case 0:
                // 头部项占满整行
                return 3;
            default:
                return 1;
        }
    }
}
