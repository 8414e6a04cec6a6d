package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvinor.mtdesign.R;

/**
 * "Loading more" row at the end of a paged list or grid, the same row the RecyclerView adapters
 * use (recyclerview_load_more_margin_lrtb). It shows while further pages exist and is hidden
 * otherwise.
 */
public class FooterLoadingView {

    /** No row shown. */
    public static final int STATE_HIDDEN = 0;
    /** The loading row is shown. */
    public static final int STATE_LOADING = 1;

    private final FrameLayout container;
    final View loadingView;
    private FooterStateRunnable pendingState;

    public FooterLoadingView(Context context) {
        container = new FrameLayout(context);
        loadingView = LayoutInflater.from(context).inflate(R.layout.recyclerview_load_more_margin_lrtb, container, false);
        container.addView(loadingView);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The view to add as footer.
     */
    public View getView() {
        return container;
    }

    /**
     * A page finished loading: the row is hidden until the next state update.
     */
    public void onLoadComplete() {
        setLoadingState(false, STATE_HIDDEN, 0);
    }

    /**
     * Applies status (STATE_HIDDEN or STATE_LOADING) after delay ms, at once for 0. A later call
     * replaces a pending one. With showFixedView a hidden row keeps its height, so the list does not
     * jump.
     */
    public void setLoadingState(boolean showFixedView, int status, int delay) {
        if (pendingState != null) {
            container.removeCallbacks(pendingState);
            pendingState = null;
        }
        FooterStateRunnable state = new FooterStateRunnable(this, showFixedView, status);
        if (delay > 0) {
            pendingState = state;
            container.postDelayed(state, delay);
        } else {
            state.run();
        }
    }

    /**
     * Shows the row while more pages remain: lastPage is true once the last page has been loaded,
     * and fewer than pageSize items in all means there is no next page either.
     */
    public void update(boolean lastPage, int count, int pageSize) {
        boolean more = !lastPage && count >= pageSize;
        setLoadingState(false, more ? STATE_LOADING : STATE_HIDDEN, 0);
    }

    final void applyState(boolean showFixedView, int status) {
        pendingState = null;
        if (status == STATE_LOADING) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(showFixedView ? View.INVISIBLE : View.GONE);
        }
    }
}
