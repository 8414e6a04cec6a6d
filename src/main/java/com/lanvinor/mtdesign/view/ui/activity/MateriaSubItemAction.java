package com.lanvinor.mtdesign.view.ui.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.http.model.PhotoInfo;

import java.io.File;

import app.data.PhotoPicker;
import app.ui.callback.ObjectCallback;

/**
 * Chooses or un-chooses a material photo in PhotoPicker, at most 20 in all. A photo can be chosen
 * once its picture is in the disk cache; its local copy becomes netLocalPath.
 */
class MateriaSubItemAction implements ObjectCallback {

	final MateriaSubActivity activity;

	MateriaSubItemAction(MateriaSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object value) {
		if (!(value instanceof PhotoInfo)) {
			return;
		}
		PhotoInfo photo = (PhotoInfo) value;
		PhotoPicker picker = PhotoPicker.getInstance();
		if (picker.isSelected(photo.LibraryId)) {
			picker.deselectPhoto(photo);
		} else if (picker.getSelectedTotal() < 20) {
			File file = ImageLoader.getInstance().getDiskCache().get(photo.FileIdUrl);
			if (file == null || !file.exists()) {
				return;
			}
			photo.netLocalPath = file.getPath();
			picker.selectPhoto(photo);
		}
		activity.adapter.notifyDataSetChanged();
		activity.updateCountText();
	}
}
