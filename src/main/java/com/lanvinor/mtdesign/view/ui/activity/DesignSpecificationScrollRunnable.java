/*
 * Sends message 999 to the activity handler to move the pager forward, but only while tabIndex,
 * the last stored scroll state, is 0.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class DesignSpecificationScrollRunnable implements Runnable {
    final DesignSpecificationActivity activity;

    DesignSpecificationScrollRunnable(DesignSpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // advance only while the pager is idle
        if (activity.tabIndex == 0) {
            activity.handler.sendEmptyMessage(999);
        }
    }
}
