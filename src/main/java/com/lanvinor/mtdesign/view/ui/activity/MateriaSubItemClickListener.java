/*
 * Item-click bridge for the photo grid: it resolves the tapped position through the adapter and
 * passes the photo to the ObjectCallback the adapter was built with.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvinor.mtdesign.http.model.PhotoInfo;

/**
 * Hands the tapped photo to the adapter's item action.
 */
class MateriaSubItemClickListener implements AdapterView.OnItemClickListener {

	final MateriaSubActivity activity;

	MateriaSubItemClickListener(MateriaSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoInfo photo = activity.adapter.getItem(position);
		// getItem returns null for a position past the end of the list, so such taps are ignored.
		if (photo != null) {
			activity.adapter.itemAction.accept(photo);
		}
	}
}
