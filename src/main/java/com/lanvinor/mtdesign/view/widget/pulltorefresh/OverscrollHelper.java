package com.lanvinor.mtdesign.view.widget.pulltorefresh;

/**
 * Called by refreshable lists when they scroll past an edge.
 */
final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * SwipeRefreshLayout takes a pull from touch and nested scrolling alone, and a fling that
     * overshoots an edge shows the list's own edge glow, so there is nothing to move here.
     */
    static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                             boolean isTouchEvent) {
    }
}
