package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.PhotoInfo;

import java.util.ArrayList;

import app.data.PhotoPicker;
import app.ui.callback.ObjectCallback;

/**
 * Photo grid of one material category. Each cell shows the full picture (kept in the disk cache,
 * which is where a chosen photo is read from) and a mark while the photo is chosen in PhotoPicker.
 * itemAction receives the PhotoInfo of a tapped cell.
 */
class MateriaSubAdapter extends BaseAdapter {

	final ObjectCallback itemAction;
	private final Context context;
	private final ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();

	private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

	MateriaSubAdapter(Context context, ObjectCallback itemAction) {
		this.context = context;
		this.itemAction = itemAction;
	}

	/**
	 * Replaces the photos; null empties the grid.
	 */
	void setData(ArrayList<PhotoInfo> list) {
		photos.clear();
		addData(list);
	}

	void addData(ArrayList<PhotoInfo> list) {
		if (list != null) {
			photos.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public PhotoInfo getItem(int position) {
		return position < photos.size() ? photos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PhotoViewHolder vh;
		if (null == view) {
			vh = new PhotoViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_materia_grid, null);
			vh.photoImage = (ImageView) view.findViewById(R.id.iv_material_img);
			vh.selectedMark = (ImageView) view.findViewById(R.id.iv_selected);
			view.setTag(vh);
		} else {
			vh = (PhotoViewHolder) view.getTag();
		}

		PhotoInfo photo = getItem(position);
		if (photo != null) {
			vh.selectedMark.setVisibility(PhotoPicker.getInstance().isSelected(photo.LibraryId)
					? View.VISIBLE : View.GONE);
			ImageLoader.getInstance().displayImage(photo.FileIdUrl, vh.photoImage, imageOptions);
		}
		return view;
	}

	class PhotoViewHolder {
		ImageView photoImage;
		ImageView selectedMark;
	}
}
