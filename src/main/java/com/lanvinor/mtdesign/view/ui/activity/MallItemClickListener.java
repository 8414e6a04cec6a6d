/*
 * Opens the design detail screen for a tapped hot-sale grid cell. It resolves the cell's goods and
 * sku through ConfigManager and hands the result over in ObjectSlots slot 10.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import app.data.ConfigManager;
import app.util.ObjectSlots;

import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.WorksUserExt;

import java.util.ArrayList;

class MallItemClickListener implements AdapterView.OnItemClickListener {

    final MallActivity activity;

    MallItemClickListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
            long id) {
        int columnCount = activity.gridView.getRefreshableView().getNumColumnsCompatible();
        // skip the cells taken by header rows
        index -= activity.gridView.getRefreshableView().getHeaderViewCount() * columnCount;
        // Header cells give a negative index and positions past the adapter's count fall outside,
        // so both are dropped.
        if (index >= 0 && activity.gridAdapter.getCount() > index) {
            WorksUserExt worksUserExt =
                    activity.gridAdapter.getWork(index);
            // A work without a sku cannot be matched to a goods sku, so it opens nothing.
            if (worksUserExt == null || worksUserExt.sku == null) {
                return;
            }
            ArrayList<Goods> goodsList =
                    ConfigManager.getInstance().getGoods(activity.getApplicationContext());
            Goods goods = ConfigManager.getInstance().findGoods(activity.getApplicationContext(),
                    worksUserExt.GoodsId);
            // If the work's GoodsId is not in the goods list from ConfigManager, nothing opens.
            if (goods != null) {
                int skuIndex = goods.getSkuIndex(worksUserExt.sku.SkuId);
                TempGoodsTrans tempGoods =
                        TempGoodsTrans.Builder.create(goodsList, goods).setWorksUserExt(worksUserExt).setSkuIndex(skuIndex)
                                .setJumpFlag(2)
                                .builder(activity.getApplicationContext());
                // The detail screen starts only when the built object reports both goods and sku
                // present, and the slot is filled before the launch.
                if (tempGoods.isHavaGoods() && tempGoods.isHavaGoodsSku()) {
                    ObjectSlots.put(10, tempGoods);
                    activity.launchActivity(DesignDescActivity.class);
                }
            }
        }

    }
}
