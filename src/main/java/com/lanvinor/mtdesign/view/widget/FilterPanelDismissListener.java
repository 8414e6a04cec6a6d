/*
 * Any click on the view this is set on closes the filter panel, whatever was tapped.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;

class FilterPanelDismissListener implements View.OnClickListener {
	final FilterPanel panel;

	FilterPanelDismissListener(FilterPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.dismiss();
	}
}
