package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvinor.mtdesign.http.model.GoodsType;

import app.util.ObjectSlots;

/**
 * A tapped type hands its goods id list to GoodsActivity through slot 6. A type without goods does
 * nothing.
 */
class GoodsTypeItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsTypeActivity activity;

	GoodsTypeItemClickListener(GoodsTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GoodsType goodsType = activity.adapter.getItem(position);
		if (goodsType != null && goodsType.List != null && goodsType.List.size() > 0) {
			ObjectSlots.put(6, goodsType.List);
			activity.launchActivity(GoodsActivity.class);
		}
	}
}
