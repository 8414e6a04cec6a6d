/*
 * Full-screen popup listing goods types as a vertical column of tappable labels with images. The
 * constructor loads the types from ConfigManager and registers a GlobalLayoutListener on the
 * container. After the container's first layout, that listener calls buildTags, which makes one
 * TextView per type and gives each the same GoodsTypeClickListener. show() places the popup at the
 * bottom of its anchor's window and then asks the image loader again for each label's image; the
 * close icon dismisses through DismissClickListener.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.NullBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsType;

import app.data.ConfigManager;
import app.util.DensityUtils;

import java.util.ArrayList;

/**
 * 商品分类选择弹窗
 * 
 */
public class GoodsTypePopupWindow extends PopupWindow {
	boolean initialized;
	/**
	 * Null until buildTags runs; child i holds the label for goodsTypes entry i, which
	 * loadTagImages relies on.
	 */
	LinearLayout tagContainer;
	/**
	 * Used for inflating views and for launching screens; GoodsTypeClickListener launches only
	 * when this is a BaseActivity.
	 */
	Context context;
	/**
	 * May be null or empty; buildTags and loadTagImages both check for that.
	 */
	ArrayList<GoodsType> goodsTypes;
	FrameLayout container;

	/**
	 * Caches images in memory and on disk; NullBitmapDisplayer leaves the view untouched, so the
	 * result arrives through imageListener.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new NullBitmapDisplayer()).build();

	private SimpleImageLoadingListener imageListener = new LoadedImageAttacher(this);

	public GoodsTypePopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.popwin_goods_type,
				null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		this.context = context;
		this.goodsTypes = ConfigManager.getInstance().getGoodsTabs(
				context.getApplicationContext());

		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup; the 0xe0 alpha makes it a dark scrim.
		setBackgroundDrawable(new ColorDrawable(0xe0000000));
		update();
		setTouchable(true);
		setOutsideTouchable(true);
		getContentView().setFocusableInTouchMode(true);

		container = (FrameLayout) getContentView().findViewById(
				R.id.frameLayout1);
		// The labels are built only after layout, through GlobalLayoutListener, not in the
		// constructor.
		container.getViewTreeObserver().addOnGlobalLayoutListener(
				new GlobalLayoutListener(this));
		getContentView().findViewById(R.id.iv_close).setOnClickListener(
				new DismissClickListener(this));
	}

	/**
	 * Called by GlobalLayoutListener on the first layout. With no types it returns without
	 * building anything, which leaves tagContainer null.
	 */
	final void buildTags() {
		if (goodsTypes == null || goodsTypes.size() == 0) {
			return;
		}

		// One listener serves every label and tells them apart by the index tag set below.
		GoodsTypeClickListener listener = new GoodsTypeClickListener(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

		// Converted from density: a 10 dp gap between text and icon, and 15 dp above and below
		// each label.
		int compoundPadding = (int) DensityUtils.dpToPx(context, 10);
		int padVertical = (int) DensityUtils.dpToPx(context, 15);

		tagContainer = new LinearLayout(context);
		tagContainer.setOrientation(LinearLayout.VERTICAL);
		tagContainer.setLayoutParams(lp);

		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		final int tagColor = context.getResources().getColor(R.color.oneColor);

		GoodsType typeItem;
		TextView itemView;
		for (int i = 0, count = goodsTypes.size(); i < count; i++) {
			typeItem = goodsTypes.get(i);
			itemView = new TextView(context);
			itemView.setId(R.id.tvDynamicTag);
			// setTextSize without a unit uses sp.
			itemView.setTextSize(18);
			itemView.setTextColor(tagColor);
			itemView.setGravity(Gravity.CENTER);
			itemView.setText(typeItem.Name);
			itemView.setPadding(0, padVertical, 0, padVertical);
			itemView.setCompoundDrawablePadding(compoundPadding);
			// The index is boxed so GoodsTypeClickListener can read it back with getTag and an
			// Integer cast.
			itemView.setTag(R.id.tvDynamicTag, Integer.valueOf(i));
			itemView.setOnClickListener(listener);
			tagContainer.addView(itemView, itemLayoutParams);
			
			// Image request for this label; ViewSetNullAware wraps the TextView and imageListener
			// receives the loaded bitmap.
			ImageLoader.getInstance().displayImage(typeItem.TabsImgUrl,
					new ViewSetNullAware(itemView), imageOptions,
					imageListener);
		}
	}

	/**
	 * Requests each label's image again; does nothing until buildTags has created tagContainer.
	 */
	private void loadTagImages() {
		if (null != tagContainer && null != goodsTypes) {
			for (int i = 0, count = goodsTypes.size(); i < count; i++) {
				GoodsType typeItem = goodsTypes.get(i);
				ImageLoader.getInstance().displayImage(typeItem.TabsImgUrl,
						new ViewSetNullAware(tagContainer.getChildAt(i)),
						imageOptions, imageListener);
			}
		}
	}

	/**
	 * On the very first show the labels may not exist yet, so only the requests made in buildTags
	 * apply.
	 */
	public void show(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		loadTagImages();
	}
}
