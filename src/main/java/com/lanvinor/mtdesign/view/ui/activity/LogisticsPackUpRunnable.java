/*
 * Collapses the logistics detail list to a count of 2 entries, then shows the load-more view and
 * hides the pack-up view. It is the reverse of the load runnable.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class LogisticsPackUpRunnable implements Runnable {

    final LogisticsClickListener listener;


    LogisticsPackUpRunnable(LogisticsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.orderAdapter.setDetails(listener.activity.logisticsData.Detailed, 2);
        listener.activity.loadMoreView.setVisibility(View.VISIBLE);
        listener.activity.packUpView.setVisibility(View.INVISIBLE);
    }
}
