package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.IMateria;

import app.ui.callback.ObjectCallback;
import app.util.ObjectSlots;

/**
 * Opens the photos of a tapped category: the IMateria goes into slot 13 and MateriaSubActivity
 * starts for request 13, whose result MateriaActivity.onActivityResult handles.
 */
class MateriaItemAction implements ObjectCallback {

	final MateriaActivity activity;

	MateriaItemAction(MateriaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object value) {
		if (value instanceof IMateria) {
			ObjectSlots.put(13, value);
			activity.launchActivity(MateriaSubActivity.class, true, 13);
		}
	}
}
