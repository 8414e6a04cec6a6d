package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvinor.mtdesign.view.widget.LastItemListView;

/**
 * Pull-to-refresh grid. Its grid is a LastItemListView whose first row is the "last updated"
 * label (one header row) and whose footer is the loading row.
 */
public class PTRefreshGridView extends PullToRefreshAdapterView<LastItemListView> {

    public PTRefreshGridView(Context context) {
        super(context);
        getRefreshableView().addHeader(getLastUpdatedRow());
    }

    public PTRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addHeader(getLastUpdatedRow());
    }

    @Override
    protected LastItemListView createRefreshableView(Context context, AttributeSet attrs) {
        return new LastItemListView(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * The grid watches its own scrolling for the last item, next to its loading footer.
     */
    @Override
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        getRefreshableView().setOnLastItemVisibleListener(listener);
    }

    public void setLastRefreshTime(long time) {
        setLastUpdated(time);
    }

    public void finishRefresh() {
        onRefreshComplete();
    }
}
