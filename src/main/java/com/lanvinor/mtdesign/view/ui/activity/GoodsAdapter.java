/*
 * Binds each goods to a reused row. The holder keeps the row's image and title views in the view's
 * tag. The picture loads asynchronously through the shared ImageLoader with fixed caching options.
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
import com.lanvinor.mtdesign.http.model.Goods;

import java.util.ArrayList;

import app.adapter.ListBaseAdapter;

/**
 * One row per goods: its picture with the title over it. The list is kept by reference, so
 * GoodsActivity fills goodsList and the rows follow.
 */
class GoodsAdapter extends ListBaseAdapter<Goods> {

	/**
	 * Images are cached in memory and on disk. SimpleBitmapDisplayer sets the loaded bitmap
	 * directly, without a fade-in.
	 */
	private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

	GoodsAdapter(Context context, ArrayList<Goods> goodsList) {
		super(context, goodsList);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		GoodsViewHolder vh;
		if (null == view) {
			vh = new GoodsViewHolder();
			// With a null parent, the layout_ attributes on the root of item_subject are ignored.
			view = LayoutInflater.from(context).inflate(R.layout.item_subject, null);
			vh.imageView = (ImageView) view.findViewById(R.id.ivIcon0);
			vh.titleText = (TextView) view.findViewById(R.id.tvName);
			view.setTag(vh);
		} else {
			vh = (GoodsViewHolder) view.getTag();
		}

		Goods goods = getItem(position);
		if (goods != null) {
			vh.titleText.setText(goods.Title);
			// The image is cleared before loading, so a reused row does not show the previous
			// goods' picture while the new one loads.
			vh.imageView.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(goods.GoodsImageUrl, vh.imageView, imageOptions);
		}
		return view;
	}

	class GoodsViewHolder {
		ImageView imageView;
		TextView titleText;
	}
}
