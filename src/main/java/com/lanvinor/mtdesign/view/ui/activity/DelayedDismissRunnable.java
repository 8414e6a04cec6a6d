/*
 * Calls activity.preparePay with the stored SKU index when DesignDescPageListener.onConfirm posts
 * it, 500 ms after the style popup is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class DelayedDismissRunnable implements Runnable {
    final DesignDescPageListener outer;
    final int position;

    DelayedDismissRunnable(DesignDescPageListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        this.outer.activity.preparePay(position);
    }
}
