/*
 * Receives unzip progress on the worker thread and forwards it to the dialog's handler, so the bar
 * is updated on the handler's thread.
 */
package com.lanvinor.mtdesign.view.widget;

import android.os.Message;

import app.ui.callback.LongPairCallback;

class DownloadProgressListener implements LongPairCallback {
	final LoadResouceProgressDialog dialog;

	DownloadProgressListener(LoadResouceProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgress(long current, long max) {
		Message msg = Message.obtain();
		msg.obj = new long[] { current, max };
		// ProgressHandlerCallback reads what 0 with a long[]{current, max} payload as a progress
		// update.
		Message.obtain(dialog.handler, 0, msg.obj).sendToTarget();
	}
}
