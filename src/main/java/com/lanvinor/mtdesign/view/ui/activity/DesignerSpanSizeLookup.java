/*
 * Tells the GridLayoutManager how many spans each designer-grid cell uses, based on the adapter's
 * view type at that position. Every view type except 0 uses a single span.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.GridLayoutManager;

class DesignerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final DesignerInfoActivity activity;

    DesignerSpanSizeLookup(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        switch (activity.designAdapter.getItemViewType(position)) {
            case 0:
                // view type 0 takes two spans
                return 2;
            default:
                return 1;
        }
    }
}
