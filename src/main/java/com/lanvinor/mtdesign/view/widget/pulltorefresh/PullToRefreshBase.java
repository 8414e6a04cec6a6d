package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-down refresh around one refreshable view (a list or grid), on SwipeRefreshLayout. The view
 * is created by the subclass from the same XML attributes, so list attributes such as numColumns
 * may stand on the wrapper's element. It also owns a "last updated" row that subclasses show as
 * the first row of their list.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    /**
     * Whether pulling refreshes. The spinner comes from the top edge only.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /**
     * SwipeRefreshLayout has one indicator, the rotating circle.
     */
    public enum AnimationStyle {
        ROTATE
    }

    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Told when a pull starts a refresh, just before the OnRefreshListener.
     */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    OnRefreshListener<T> refreshListener;
    OnPullEventListener<T> pullEventListener;
    private TextView lastUpdatedView;
    private FrameLayout lastUpdatedRow;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        init(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        init(context, null, mode);
    }

    private void init(Context context, AttributeSet attrs, Mode mode) {
        lastUpdatedView = new TextView(context);
        lastUpdatedView.setGravity(Gravity.CENTER);
        lastUpdatedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastUpdatedView.setTextColor(0xFF999999);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        lastUpdatedView.setPadding(padding, padding, padding, padding);
        lastUpdatedView.setVisibility(View.GONE);
        lastUpdatedRow = new FrameLayout(context);
        lastUpdatedRow.addView(lastUpdatedView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        // Showing and hiding is the wrapper's business; the list must not inherit a hidden state
        // from the attributes it shares with the wrapper.
        refreshableView.setVisibility(View.VISIBLE);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setEnabled(mode != Mode.DISABLED);
        super.setOnRefreshListener(new PullRefreshDispatcher(this));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        this.pullEventListener = listener;
    }

    /**
     * Hides the spinner once the reload has finished.
     */
    public void onRefreshComplete() {
        setRefreshing(false);
    }

    /**
     * Only the start (top) edge has a label; includeEnd alone gives a proxy that changes nothing.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LoadingLayoutProxy(this, includeStart);
    }

    /**
     * The row showing the "last updated" label; hidden while the label is empty.
     */
    protected final View getLastUpdatedRow() {
        return lastUpdatedRow;
    }

    final void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedView.setText(label);
        lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}
