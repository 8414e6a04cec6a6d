package com.lanvinor.mtdesign.view.widget.pulltorefresh;

/**
 * Text of the refresh indicator.
 */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
