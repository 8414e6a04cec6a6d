/*
 * Forwards a click on the dialog's cancel button to the builder's cancel listener, with the dialog
 * and the builder's tag; without a listener the click does nothing.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ListAlertDialog dialog;

	CancelClickListener(ListAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != dialog.builder.cancelListener) {
			dialog.builder.cancelListener.onCancel(dialog,
					dialog.builder.tag);
		}
	}
}
