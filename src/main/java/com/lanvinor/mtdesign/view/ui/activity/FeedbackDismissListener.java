/*
 * Closing the dialog cancels any feedback request still in flight, with interruption allowed, and
 * clears pendingRequest.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnDismissListener {

    final FeedbackActivity activity;

    FeedbackDismissListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel(true);
            activity.pendingRequest = null;
        }
    }
}
