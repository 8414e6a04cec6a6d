package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvinor.mtdesign.http.model.Goods;

import java.util.ArrayList;

import app.util.ObjectSlots;

/**
 * Opens the design screen on the tapped goods. Slot 6 gets the listed goods ids with the tapped
 * one first, since DesignActivity starts on the first id and offers the rest.
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsActivity activity;

	GoodsItemClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Goods goods = activity.adapter.getItem(position);
		if (goods != null) {
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(goods.GoodsId);
			for (Goods other : activity.goodsList) {
				if (!ids.contains(other.GoodsId)) {
					ids.add(other.GoodsId);
				}
			}
			ObjectSlots.put(6, ids);
			activity.launchActivity(DesignActivity.class);
		}
	}
}
