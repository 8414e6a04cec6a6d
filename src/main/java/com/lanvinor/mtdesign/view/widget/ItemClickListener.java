/*
 * Handles a tap on a dialog list row. It reports the position and the builder's tag to the item
 * listener, then moves the checkmark when the dialog is in selection mode.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ListAlertDialog dialog;

	ItemClickListener(ListAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (null != dialog.builder.itemListener) {
			dialog.builder.itemListener.onItemSelect(dialog, position,
					dialog.builder.tag);
		}
		// A builder selectedIndex of -1 means no selection mode. Otherwise both the adapter and
		// the builder take the new position, so the redraw marks the tapped row and the builder
		// keeps the choice. Example: with 1 selected, tapping row 2 gives row 2 the checkmark and
		// clears row 1.
		if (-1 != dialog.builder.selectedIndex) {
			((ListAlertDialog.ItemAdapter) parent.getAdapter())
					.setSelectedIndex(position);
			dialog.builder.selectedIndex = position;
		}
	}
}
