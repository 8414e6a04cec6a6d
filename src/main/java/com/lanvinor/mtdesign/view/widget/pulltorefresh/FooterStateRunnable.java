/*
 * Holds one footer state for FooterLoadingView to apply at once or post with a delay; running it
 * applies the state and clears the footer's pending entry.
 */
package com.lanvinor.mtdesign.view.widget.pulltorefresh;

class FooterStateRunnable implements Runnable {
    final FooterLoadingView footer;
    final boolean showFixedView;
    final int status;

    FooterStateRunnable(FooterLoadingView footer, boolean showFixedView, int status) {
        this.footer = footer;
        this.showFixedView = showFixedView;
        this.status = status;
    }

    @Override
    public void run() {
        footer.applyState(showFixedView, status);
    }
}
