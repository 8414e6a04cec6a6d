/*
 * Shows the resource total on the handler's thread. It reaches the activity through the load
 * runnable and its click listener.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class ResourceMapCountTextRunnable implements Runnable {

    final ResourceMapLoadRunnable listener;

    ResourceMapCountTextRunnable(ResourceMapLoadRunnable listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.listener.activity.allCountView.setText("总共有" + listener.listener.activity.totalCount + "张图片");
    }
}
