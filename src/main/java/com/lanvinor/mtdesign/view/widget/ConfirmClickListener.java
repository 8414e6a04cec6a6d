/*
 * Forwards a click on the dialog's confirm button to the builder's confirm listener, with the
 * dialog and the builder's tag; without a listener the click does nothing.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ListAlertDialog dialog;

	ConfirmClickListener(ListAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != dialog.builder.confirmListener) {
			dialog.builder.confirmListener.onConfirm(dialog,
					dialog.builder.tag);
		}
	}
}
