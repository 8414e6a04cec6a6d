package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a work of the legacy profile grid opens its share/delete menu. Presses on the
 * header or the add card are not consumed.
 */
class WorksItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final UserProfileActivity activity;

	WorksItemLongClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - activity.gridView.getHeaderViewCount() * activity.gridView.getNumColumnsCompatible();
		if (index >= 0 && activity.adapter.getWork(index) != null) {
			activity.showWorksMenu(index);
			return true;
		}
		return false;
	}
}
