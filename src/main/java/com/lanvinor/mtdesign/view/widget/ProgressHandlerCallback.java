/*
 * Runs on the handler's thread. what 0 carries a long[]{current, max} for updateProgress, what 1
 * dismisses the dialog, and other codes are ignored.
 */
package com.lanvinor.mtdesign.view.widget;

import android.os.Handler;
import android.os.Message;

class ProgressHandlerCallback implements Handler.Callback {
	final LoadResouceProgressDialog dialog;

	ProgressHandlerCallback(LoadResouceProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			long[] size = (long[]) msg.obj;
			dialog.updateProgress(size[0], size[1]);
		} else if (msg.what == 1) {
			dialog.dismiss();
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
