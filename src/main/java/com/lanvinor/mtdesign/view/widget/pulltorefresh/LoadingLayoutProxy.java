/*
 * Passes the last updated label on to its owner only when built with includeStart; otherwise the
 * label is dropped.
 */
package com.lanvinor.mtdesign.view.widget.pulltorefresh;

class LoadingLayoutProxy implements ILoadingLayout {
    final PullToRefreshBase<?> owner;
    final boolean includeStart;

    LoadingLayoutProxy(PullToRefreshBase<?> owner, boolean includeStart) {
        this.owner = owner;
        this.includeStart = includeStart;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (includeStart) {
            owner.setLastUpdatedLabel(label);
        }
    }
}
