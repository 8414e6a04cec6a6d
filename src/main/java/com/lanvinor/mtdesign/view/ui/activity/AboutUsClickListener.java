/*
 * Routes taps on the about-us screen. The top-left image goes back. Six rows each store a section
 * key in ObjectSlots slot 85 and then open AboutUsDetaiActivity. The seventh row opens the
 * product-info page through openWebPage. The key is put before each launch, so the slot already
 * holds it when the detail screen starts.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import app.util.ObjectSlots;
import constant.AppConfig;

class AboutUsClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsClickListener(AboutUsActivity ac){
        activity = ac;
    }

    @Override
    public void onClick(View v) {

        // Ids not listed in the switch fall through and do nothing.
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.view_1:
                // Slot 85 is overwritten on every row tap, so it holds only the latest key.
                ObjectSlots.put(85, "about_meike");
                activity.launchActivity(AboutUsDetaiActivity.class);
                break;

            case R.id.view_2:
                // 售后物流
                ObjectSlots.put(85, "logistics_and_aftersale");
                activity.launchActivity(AboutUsDetaiActivity.class);
                break;

            case R.id.view_3:
                ObjectSlots.put(85, "deliver_goods");
                activity.launchActivity(AboutUsDetaiActivity.class);
                break;

            case R.id.view_4:
                ObjectSlots.put(85, "check_logistics");
                activity.launchActivity(AboutUsDetaiActivity.class);
                break;

            case R.id.view_5:
                // 退货
                ObjectSlots.put(85, "exchange_logistics");
                activity.launchActivity(AboutUsDetaiActivity.class);
                break;

            case R.id.view_6:
                ObjectSlots.put(85, "extra_privilege");
                activity.launchActivity(AboutUsDetaiActivity.class);
                break;

            case R.id.view_7:
                // 产品介绍
                activity.openWebPage(AppConfig.productInfoUrl, R.string.product_intro);
                break;
        }

    }
}
