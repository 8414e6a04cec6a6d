/*
 * Opens the design detail screen for a work tapped in the subject grid. It turns the click index
 * into an adapter index, then looks up the work's goods and SKU index through ConfigManager. From
 * these it builds a TempGoodsTrans with jump flag 2 and stores it in ObjectSlots slot 10 before
 * DesignDescActivity is launched.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.WorksUserExt;

import java.util.ArrayList;

import app.data.ConfigManager;
import app.util.ObjectSlots;

class SubjectItemClickListener implements AdapterView.OnItemClickListener {

	final SubjectActivity activity;

	SubjectItemClickListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int id, long position) {
		final int columns = activity.gridView.getRefreshableView().getNumColumnsCompatible();
		// The int parameter named id counts header cells, so header count times columns is
		// subtracted. With 2 columns and 1 header, index 5 maps to work 3; header cells give
		// negative indexes, which are ignored.
		final int currIndex = (int) (id - activity.gridView.getRefreshableView().getHeaderViewCount() * columns);
		if (currIndex >= 0 && activity.adapter.getCount() > currIndex) {
			WorksUserExt user = activity.adapter.getWork(currIndex);
			if (user != null && user.sku != null) {
				ArrayList<Goods> goodsList = ConfigManager.getInstance().getGoods(activity.getApplicationContext());
				Goods goods = ConfigManager.getInstance().findGoods(activity.getApplicationContext(), user.GoodsId);
				if (goods != null) {
					int skuIndex = goods.getSkuIndex(user.sku.SkuId);
					TempGoodsTrans trans = TempGoodsTrans.Builder.create(goodsList, goods).setWorksUserExt(user).setSkuIndex(skuIndex).setJumpFlag(2).builder(activity.getApplicationContext());
					// Nothing opens if the goods id is unknown or the built transfer lacks goods
					// or the SKU.
					if (trans != null && trans.isHavaGoods() && trans.isHavaGoodsSku()) {
						ObjectSlots.put(10, trans);
						activity.launchActivity(DesignDescActivity.class);
					}
				}
			}
		}
	}
}
