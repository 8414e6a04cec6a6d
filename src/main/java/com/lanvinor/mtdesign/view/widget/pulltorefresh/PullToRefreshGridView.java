/*
 * A pull-to-refresh wrapper whose refreshable view is a vertical GridView, built when the base
 * class calls createRefreshableView. On API 9 and up, the grid passes each overScrollBy call to
 * OverscrollHelper so that overscrolling can drive the pull. Calls to the inner grid's
 * setEmptyView are sent to the wrapper, while setEmptyViewInternal reaches GridView's own
 * empty-view handling. setLastUpdatedTime fills the header's last-updated label from a millisecond
 * timestamp.
 */
package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.lanvinor.mtdesign.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PullToRefreshGridView extends PullToRefreshAdapterView {

    /**
     * The pattern uses the default locale read when the wrapper is created.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    protected final GridView createGridView(Context context, AttributeSet attrs) {
        GridView gv;
        // GINGERBREAD is API 9, which matches the @TargetApi(9) on GridViewApi9 that overrides the
        // overscroll hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gv = new GridViewApi9(context, attrs);
        } else {
            gv = new InternalGridView(context, attrs);
        }
        // Both grid variants get the same resource id, so id-based lookups work whichever class
        // was chosen.
        gv.setId(R.id.gridView);
        return gv;
    }

    public void setLastUpdatedTime(long time) {
        // The proxy is requested with (true, false) and used here as the header.
        ILoadingLayout header = getLoadingLayoutProxy(true, false);

        // A time of 0 means no update yet, so the label is cleared.
        if (0L == time) {
            header.setLastUpdatedLabel("");
        } else if (System.currentTimeMillis() - time < 60000L) {
            header.setLastUpdatedLabel(getContext().getString(R.string.just_now));
        } else {
            header.setLastUpdatedLabel(this.dateFormat.format(new Date(time)));
        }
    }

    @TargetApi(9)
    final class GridViewApi9 extends InternalGridView {
        public GridViewApi9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The grid's own overscroll runs first, and its result is returned unchanged. The
            // helper only observes the same deltas afterwards.
            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            OverscrollHelper.overScrollBy(PullToRefreshGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }

    class InternalGridView extends GridView implements EmptyViewAccessor {
        public InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // The empty view is sent up to the wrapper rather than set on the grid directly.
            PullToRefreshGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // This reaches GridView's own empty-view handling, skipping the redirect in
            // setEmptyView.
            super.setEmptyView(emptyView);
        }
    }
}
