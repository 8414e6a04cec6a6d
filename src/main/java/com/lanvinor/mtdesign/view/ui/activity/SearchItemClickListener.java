/*
 * Shared click handler for HomeSearchResultActivity, telling filter-tag rows, the view and column
 * toggles, design cards and author links apart by view id. Row and card positions come from view
 * tags keyed by that same id, so the adapters must set them.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import app.util.AppUtils2;
import app.util.ObjectSlots;

import com.lanvinor.mtdesign.R;

class SearchItemClickListener implements View.OnClickListener {

    final HomeSearchResultActivity activity;

    SearchItemClickListener(HomeSearchResultActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_main:
                // Picking a tag replaces the keyword search: the query becomes that single tag id,
                // with empty keywords and an empty cursor, so results load from the first page.
                activity.filterView.dismiss();
                // The tag must be an Integer; a missing tag throws NullPointerException on
                // unboxing.
                int pos = ((Integer) view.getTag(R.id.ll_main)).intValue();
                String[] tags = new String[1];
                tags[0] = activity.filterView.getAdapter().getItem(pos).getID();
                activity.tagIds = tags;
                activity.keywords = "";
                activity.sortOrder = "";
                activity.loadDesigns(true);
                break;
            case R.id.iv_change_view:
                // currentPage flips between 0 and 1; updateItem receives the new value, and the
                // button icon changes with it.
                if (activity.currentPage == 0) {
                    activity.changeViewButton.setImageResource(R.drawable.home_change_to_photo);
                    activity.updateItem(1);
                    activity.currentPage = 1;
                } else {
                    activity.changeViewButton.setImageResource(R.drawable.home_change_to_product);
                    activity.updateItem(0);
                    activity.currentPage = 0;
                }
                break;
            case R.id.iv_change_column_style:
                // totalCount acts here as a column-style flag, flipping between 0 and 1 together
                // with changeColumnStyle and the button icon.
                if (activity.totalCount == 0) {
                    activity.changeColumnButton.setImageResource(R.drawable.ic_switch_col_single);
                    activity.changeColumnStyle(1);
                    activity.totalCount = 1;
                } else {
                    activity.changeColumnButton.setImageResource(R.drawable.ic_switch_col_multi);
                    activity.changeColumnStyle(0);
                    activity.totalCount = 0;
                }
                break;
            case R.id.rl_item:
                int gridPosition = ((Integer) view.getTag(R.id.rl_item)).intValue();
                // The design id goes into ObjectSlots slot 90 before the detail screen starts.
                ObjectSlots.put(90, activity.adapter.getItem(gridPosition).DesignId);
                activity.launchActivity(DesignerProductDetailActivity.class);
                break;
            case R.id.hpl_author:
				int position = ((Integer) view.getTag(R.id.hpl_author)).intValue();
				// Both the user id and the designer flag come from the adapter item at the tagged
				// position.
				AppUtils2.openUserProfile(activity,activity.adapter.getItem(position).UserId,activity.adapter.getItem(position).isDesigner());
                break;
        }
    }
}
