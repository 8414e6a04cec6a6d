package com.lanvinor.mtdesign.view.widget.inner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Goods list of the logistics screen, shown at full height inside the page's scroll view.
 */
public class LogisticsOrderListView extends ListView {

    public LogisticsOrderListView(Context context) {
        super(context);
    }

    public LogisticsOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogisticsOrderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As in ExpandedGridView: measure every row instead of scrolling. The size is shifted
        // right by two because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
