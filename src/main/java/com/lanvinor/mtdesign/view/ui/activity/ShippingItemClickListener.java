/*
 * Handles a tap on a shipping option. A position that differs from the activity's shippingTypeId
 * is stored in ObjectSlots under 33 with result code 999, and the screen closes either way.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import app.util.ObjectSlots;

class ShippingItemClickListener implements AdapterView.OnItemClickListener {
	final ShippingActivity activity;

	ShippingItemClickListener(ShippingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position != activity.shippingTypeId) {
			ObjectSlots.put(33, Integer.valueOf(position));
			activity.setResult(999);
		}
		activity.onBackPressed();
	}
}
