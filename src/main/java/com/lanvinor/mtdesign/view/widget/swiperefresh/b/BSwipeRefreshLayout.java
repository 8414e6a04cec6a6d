package com.lanvinor.mtdesign.view.widget.swiperefresh.b;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down refresh container of the list screens. SwipeRefreshLayout does the work; its nested
 * OnRefreshListener, setOnRefreshListener and setRefreshing are what the screens call.
 */
public class BSwipeRefreshLayout extends SwipeRefreshLayout {

    public BSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
