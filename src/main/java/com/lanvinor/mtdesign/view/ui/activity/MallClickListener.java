/*
 * Handles MallActivity's top-level clicks: going back, switching between the hot-sale grid tab and
 * the subject list tab, and opening the cart.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class MallClickListener implements View.OnClickListener {

    final MallActivity activity;

    MallClickListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivTopLeftImg:
            activity.onBackPressed();
            break;
        // Selecting the first tab shows the grid and its hot-sale header and hides the list, but
        // sends no request. The grid keeps whatever it last loaded.
        case R.id.tv_3:
            activity.tab1Text.setSelected(true);
            activity.tab2Text.setSelected(false);
            activity.hotSaleLayout.setVisibility(View.VISIBLE);
            activity.gridView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            activity.tabLine1.setVisibility(View.VISIBLE);
            activity.tabLine2.setVisibility(View.GONE);
            break;
        // The second tab reloads subject page 1, with true as second argument, on every tap, even
        // when it is already selected.
        case R.id.tv_4:
            activity.tab1Text.setSelected(false);
            activity.tab2Text.setSelected(true);
            activity.hotSaleLayout.setVisibility(View.GONE);
            activity.gridView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.tabLine2.setVisibility(View.VISIBLE);
            activity.tabLine1.setVisibility(View.GONE);
            activity.loadSpecialPage(1, true);
            break;
        case R.id.iv_cart:
            // ensureLoggedIn gates the cart; when it returns false, nothing is launched here.
            if (activity.ensureLoggedIn()) {
                activity.launchActivity(ShopCartActivity.class);
            }
            break;
        }
    }

}
