package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.WorksUserExt;

import java.util.ArrayList;

import app.data.ConfigManager;
import app.util.ObjectSlots;

/**
 * Opens a work of the legacy profile grid. A user work (type 0) opens DesignDescActivity through
 * slot 10; other types open DesignerProductDetailActivity with the works id in slot 90. Header
 * cells and the trailing add card open nothing.
 */
class WorksItemClickListener implements AdapterView.OnItemClickListener {

	final UserProfileActivity activity;

	WorksItemClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - activity.gridView.getHeaderViewCount() * activity.gridView.getNumColumnsCompatible();
		WorksUserExt work = index >= 0 ? activity.adapter.getWork(index) : null;
		if (work == null) {
			return;
		}
		if (work.WorkType == 0) {
			// A work without a sku cannot be shown.
			if (work.sku == null) {
				return;
			}
			ArrayList<Goods> goodsList = ConfigManager.getInstance().getGoods(activity.getApplicationContext());
			Goods goods = ConfigManager.getInstance().findGoods(activity.getApplicationContext(), work.GoodsId);
			if (goods != null) {
				TempGoodsTrans temp = TempGoodsTrans.Builder.create(goodsList, goods).setWorksUserExt(work)
						.setSkuIndex(goods.getSkuIndex(work.sku.SkuId)).setJumpFlag(1)
						.builder(activity.getApplicationContext());
				if (temp.isHavaGoods() && temp.isHavaGoodsSku()) {
					ObjectSlots.put(10, temp);
					activity.launchActivity(DesignDescActivity.class);
				}
			}
		} else {
			ObjectSlots.put(90, work.WorksId);
			activity.launchActivity(DesignerProductDetailActivity.class);
		}
	}
}
