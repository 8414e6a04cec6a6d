package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lanvinor.mtdesign.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh around a list or grid (an AbsListView). Adapter, item clicks and the empty view
 * go to that list; a listener may be told when scrolling stops at the last item.
 */
public abstract class PullToRefreshAdapterView<T extends View> extends PullToRefreshBase<T> {

    OnLastItemVisibleListener lastItemListener;
    boolean lastItemVisible;

    public PullToRefreshAdapterView(Context context) {
        super(context);
    }

    public PullToRefreshAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    private AbsListView getListView() {
        return (AbsListView) getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getListView().setOnItemClickListener(listener);
    }

    /**
     * Notified when scrolling comes to rest with the last item (or the one before it) visible.
     */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemListener = listener;
        getListView().setOnScrollListener(listener == null ? null : new LastItemScrollListener(this));
    }

    /**
     * The empty view stays where its layout put it; the list shows it while it has no items.
     */
    public void setEmptyView(View emptyView) {
        View list = getRefreshableView();
        if (list instanceof EmptyViewAccessor) {
            ((EmptyViewAccessor) list).setEmptyViewInternal(emptyView);
        } else {
            getListView().setEmptyView(emptyView);
        }
    }

    /**
     * 0 clears the label. Less than a minute ago (or a time in the future) shows "just now";
     * anything older shows month/day and 24-hour time.
     */
    public void setLastUpdated(long time) {
        ILoadingLayout header = getLoadingLayoutProxy(true, false);
        if (0L == time) {
            header.setLastUpdatedLabel("");
        } else if (System.currentTimeMillis() - time < 60000L) {
            header.setLastUpdatedLabel(getContext().getString(R.string.just_now));
        } else {
            header.setLastUpdatedLabel(new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time)));
        }
    }
}
