/*
 * List adapter for material categories. Each row is recycled through a holder and is itself the
 * click target: it reports its current position through a view tag instead of through the
 * ListView's item click.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.IMateria;

import java.util.List;

import app.adapter.ListBaseAdapter;
import app.ui.callback.ObjectCallback;

/**
 * Material categories of the legacy library, one row each (cover picture and name). Tapping a row
 * hands its IMateria to the item action, which opens the photos of that category.
 */
class PhotoSelection extends ListBaseAdapter<IMateria> implements View.OnClickListener {

	private final ObjectCallback itemAction;

	private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

	PhotoSelection(Context context, ObjectCallback itemAction) {
		super(context);
		this.itemAction = itemAction;
	}

	/**
	 * Returns the inherited items field itself, not a copy.
	 */
	List<IMateria> getData() {
		return items;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		MateriaViewHolder vh;
		if (null == view) {
			vh = new MateriaViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_subject, null);
			vh.coverImage = (ImageView) view.findViewById(R.id.ivIcon0);
			vh.nameText = (TextView) view.findViewById(R.id.tvName);
			// The listener is set only once per inflated row; recycled rows keep it, and just the
			// position tag below changes.
			view.setOnClickListener(this);
			view.setTag(vh);
		} else {
			vh = (MateriaViewHolder) view.getTag();
		}
		// Rewritten on every bind, since a recycled row would otherwise report the position it was
		// first drawn for; R.id.ivIcon0 serves only as the tag key.
		view.setTag(R.id.ivIcon0, position);

		IMateria materia = getItem(position);
		if (materia != null) {
			vh.nameText.setText(materia.Name);
			// Clearing first keeps a recycled row from showing the previous category's cover while
			// the new one loads.
			vh.coverImage.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(materia.FileIdUrl, vh.coverImage, imageOptions);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		IMateria materia = getItem((Integer) v.getTag(R.id.ivIcon0));
		if (materia != null) {
			itemAction.accept(materia);
		}
	}

	class MateriaViewHolder {
		ImageView coverImage;
		TextView nameText;
	}
}
