package com.lanvinor.mtdesign.view.widget.pulltorefresh;

import android.view.View;

/**
 * Implemented by a refreshable list whose setEmptyView goes to its wrapper: the wrapper sets the
 * list's own empty view through setEmptyViewInternal.
 */
public interface EmptyViewAccessor {
    void setEmptyViewInternal(View emptyView);
}
