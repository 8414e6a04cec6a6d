package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of a paged pull-to-refresh screen: it reports scrolling to the last item and shows the
 * loading row while more pages remain.
 */
public class LastItemListView extends CsGridViewFooterLoading {

    public LastItemListView(Context context) {
        super(context);
    }

    public LastItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * lastPage is true once the last page has been loaded; count is the number of items loaded and
     * pageSize the size of one page.
     */
    public void updateHeader(boolean lastPage, int count, int pageSize) {
        updateFooter(lastPage, count, pageSize);
    }
}
