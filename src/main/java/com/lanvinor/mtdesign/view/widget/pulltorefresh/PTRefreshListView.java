package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. Its first row is the "last updated" label, so item positions start
 * at 1; its last row is the loading footer that updateFooter shows while more pages remain.
 */
public class PTRefreshListView extends PullToRefreshAdapterView<ListView> {

    private FooterLoadingView footer;

    public PTRefreshListView(Context context) {
        super(context);
        addRows(context);
    }

    public PTRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addRows(context);
    }

    private void addRows(Context context) {
        footer = new FooterLoadingView(context);
        getRefreshableView().addHeaderView(getLastUpdatedRow(), null, false);
        getRefreshableView().addFooterView(footer.getView(), null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void completeRefresh() {
        onRefreshComplete();
    }

    /**
     * lastPage is true once the last page has been loaded; count is the number of items loaded and
     * pageSize the size of one page.
     */
    public void updateFooter(boolean lastPage, int count, int pageSize) {
        footer.update(lastPage, count, pageSize);
    }
}
