/*
 * Parses the bundled config off the UI thread. It then marks the data ready, counts the resources
 * and posts the total to the screen through the activity's handler.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class ResourceMapLoadRunnable implements Runnable {

    final ResourceMapClickListener listener;

    ResourceMapLoadRunnable(ResourceMapClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.configRes = listener.activity.parseConfig(ResourceMapActivity.readAssetText(listener.activity.getApplicationContext(), "data/BaseConfig"));
        // A missing config, value or data section returns early, which leaves dataReady false and
        // the total text unchanged.
        if (listener.activity.configRes == null || listener.activity.configRes.Value == null || listener.activity.configRes.Value.Data == null) {
            return;
        }
        listener.activity.dataReady = true;
        listener.activity.totalCount = listener.activity.countResources();
        listener.activity.handler.post(new ResourceMapCountTextRunnable(this));
    }
}
