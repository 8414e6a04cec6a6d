/*
 * Handles a tap on one goods-type label. It reads the index that buildTags stored on the label. If
 * that type has a non-empty sub-list, it stores the list in ObjectSlots, opens DesignActivity and
 * closes the popup.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsType;
import com.lanvinor.mtdesign.view.ui.activity.DesignActivity;

import app.ui.BaseActivity;
import app.util.ObjectSlots;

class GoodsTypeClickListener implements View.OnClickListener {
	final GoodsTypePopupWindow popup;

	GoodsTypeClickListener(GoodsTypePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag(R.id.tvDynamicTag);
		// Guards against an index past the end of the list.
		if (popup.goodsTypes.size() > index) {
			GoodsType goodsType = popup.goodsTypes.get(index);
			// A type with a null or empty List ignores the tap and leaves the popup open.
			if (goodsType.List != null && goodsType.List.size() > 0) {
				ObjectSlots.put(6, goodsType.List);
				// A context that is not a BaseActivity skips the launch, but the popup is still
				// dismissed.
				if (popup.context instanceof BaseActivity) {
					((BaseActivity) popup.context)
							.launchActivity(DesignActivity.class);
				}
				popup.dismiss();
			}
		}
	}
}
