/*
 * Dialog button handler that stops an upload in progress by cancelling every request on the
 * layout's client tagged with the upload URL.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.content.DialogInterface;

import constant.AppConfig;

class CancelClickListener implements DialogInterface.OnClickListener {
    final TSPrintFrameLayout layout;

    CancelClickListener(TSPrintFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        layout.httpClient.cancelRequestsByTAG(AppConfig.uploadUrl, true);
    }
}
