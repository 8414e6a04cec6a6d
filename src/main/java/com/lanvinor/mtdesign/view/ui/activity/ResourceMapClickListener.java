/*
 * Drives the resource-map screen, which preloads images listed in a bundled config. The
 * download-all button reads and parses the config on the click thread, resets the counters, totals
 * the resources and starts every group of loads at once. The read-data button parses the config on
 * a new thread and sets dataReady, which the single-group buttons require before they load
 * anything.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class ResourceMapClickListener implements View.OnClickListener {

    final ResourceMapActivity activity;

    ResourceMapClickListener(ResourceMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_all://全部下载

                activity.configRes = activity.parseConfig(ResourceMapActivity.readAssetText(activity.getApplicationContext(), "data/BaseConfig"));
                // A missing config, value or data section stops here, before the counters are
                // reset.
                if (activity.configRes == null || activity.configRes.Value == null || activity.configRes.Value.Data == null) {
                    return;
                }

                activity.successCount =0;
                activity.failCount=0;

                // The total is computed before any load starts, so the text posted next can show
                // it.
                activity.totalCount = activity.countResources();

                activity.handler.post(new ResourceMapTextRunnable(this));

                activity.loadGoodsProperties(activity.configRes.Value.Data.GoodsColor.Value);
                activity.loadGoodsTypes(activity.configRes.Value.Data.GoodsTabs.Value);
                activity.loadGoods(activity.configRes.Value.Data.GoodsGoods.Value.List);
                activity.loadGoodsStyles(activity.configRes.Value.Data.StyleList.Value.List);
                break;
            case R.id.btnData: //读取数据

                activity.successCount = 0;
                activity.failCount=0;
                // Cleared first so the group buttons do nothing until the background parse sets it
                // again. If parsing fails, it stays false.
                activity.dataReady = false;

                new Thread(new ResourceMapLoadRunnable(this)).start();

                break;
            case R.id.btnGetColor: //获取颜色
                // Each group button requires dataReady, which means configRes has been parsed and
                // its Data section is present.
                if(activity.dataReady) {
                    activity.loadGoodsProperties(activity.configRes.Value.Data.GoodsColor.Value);
                }
                break;
            case R.id.btnGetGoodsType: //获取商品类型列表
                if(activity.dataReady) {
                    activity.loadGoodsTypes(activity.configRes.Value.Data.GoodsTabs.Value);
                }
                break;
            case R.id.btnGetGoods: //获取某个类型的商品列表
                if(activity.dataReady) {
                    activity.loadGoods(activity.configRes.Value.Data.GoodsGoods.Value.List);
                }
                break;
            case R.id.btnGetGoodsStyle: //获取商品款式列表
                if(activity.dataReady) {
                    activity.loadGoodsStyles(activity.configRes.Value.Data.StyleList.Value.List);
                }
                break;
        }
    }
}
