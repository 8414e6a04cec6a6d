/*
 * Tells the results grid how many spans each position takes: view type 1 takes a single span, and
 * every other type takes activity.spanCount.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v7.widget.GridLayoutManager;

class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final HomeSearchResultActivity activity;

	SearchSpanSizeLookup(HomeSearchResultActivity act) {
		activity = act;
	}

    @Override
    public int getSpanSize(int position) {
        int spanSize;
        // spanCount is read on each call, so a changed value applies to later layouts.
        switch (activity.adapter.getItemViewType(position)) {
            case 1:
            	spanSize = 1;
                break;
            default:
            	spanSize = activity.spanCount;
                break;
        }
        return spanSize;
    }
}
