/*
 * On click, builds a fresh FilterPanel popup from the home search layout, passing the screen's
 * width and height, and shows it below the clicked view.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import app.util.DensityUtils;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.widget.FilterPanel;

class FilterPopupClickListener implements View.OnClickListener {

    final HomeSearchResultActivity activity;

    FilterPopupClickListener(HomeSearchResultActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // 设置 filterview
        View filterView = LayoutInflater.from(activity).inflate(R.layout.popwin_home_search, null);
        int screenWidth = DensityUtils.getScreenWidth(activity);
        int screenHeight = DensityUtils.getScreenHeight(activity);
        // Each click replaces activity.filterView with a new panel. SearchItemClickListener later
        // reads this field to dismiss the panel and look up the picked tag, so the field must be
        // set before any row in it is tapped.
        activity.filterView = new FilterPanel(activity, filterView, screenWidth, screenHeight);
        activity.filterView.init();
        activity.filterView.setClickListener(activity.clickListener);
        activity.filterView.showAsDropDown(v);
    }
}
