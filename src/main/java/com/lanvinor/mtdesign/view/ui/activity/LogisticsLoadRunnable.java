/*
 * Expands the logistics detail list. It gives the adapter the full Detailed list with its size as
 * the count, then hides the load-more view and shows the pack-up view.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class LogisticsLoadRunnable implements Runnable {

    final LogisticsClickListener listener;


    LogisticsLoadRunnable(LogisticsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.orderAdapter.setDetails(listener.activity.logisticsData.Detailed,
                listener.activity.logisticsData.Detailed.size());
        listener.activity.loadMoreView.setVisibility(View.INVISIBLE);
        listener.activity.packUpView.setVisibility(View.VISIBLE);
    }
}
