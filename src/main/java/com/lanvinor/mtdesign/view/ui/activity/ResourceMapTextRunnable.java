/*
 * Shows the resource total computed by the download-all click, which posts this runnable through
 * the activity's handler.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class ResourceMapTextRunnable implements Runnable {

    final ResourceMapClickListener listener;

    ResourceMapTextRunnable(ResourceMapClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.allCountView.setText("总共有" + listener.activity.totalCount + "张图片");
    }
}
