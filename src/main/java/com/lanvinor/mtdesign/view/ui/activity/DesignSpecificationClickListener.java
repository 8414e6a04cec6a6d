/*
 * Handles the DesignSpecificationActivity header: the back image calls onBackPressed, and the two
 * tab labels switch to tab 0 or tab 1.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class DesignSpecificationClickListener implements View.OnClickListener {
    final DesignSpecificationActivity activity;

    DesignSpecificationClickListener(DesignSpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.tv_about_mei_t:
                // selectTab runs only when the tapped tab differs from currentTab, so tapping the
                // open tab does nothing.
                if (activity.currentTab != 0) {
                    activity.selectTab(0);
                }
                break;
            case R.id.tv_how_to_design:
                if (activity.currentTab != 1) {
                    activity.selectTab(1);
                }
                break;
        }
    }
}
