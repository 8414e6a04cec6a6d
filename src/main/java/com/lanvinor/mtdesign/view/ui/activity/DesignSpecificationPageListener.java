/*
 * Keeps DesignSpecificationActivity in sync with its pager. Selecting one of four pages marks it
 * current and refreshes the fragments around it. Each scroll state change is stored in tabIndex,
 * which DesignSpecificationScrollRunnable checks before sending its advance message.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v4.view.ViewPager;

class DesignSpecificationPageListener implements ViewPager.OnPageChangeListener {
    final DesignSpecificationActivity activity;

    DesignSpecificationPageListener(DesignSpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Each case skips its work when the page is already current. Page 0 refreshes the
                // first two fragments and page 3 the last two; other positions do nothing.
                if (activity.currentPage != 0) {
                    activity.selectPage(0);
                    activity.refreshFirstTwoFragments();
                }
                break;
            case 1:
                if (activity.currentPage != 1) {
                    activity.selectPage(1);
                    activity.refreshFirstThreeFragments();
                }
                break;
            case 2:
                if (activity.currentPage != 2) {
                    activity.selectPage(2);
                    activity.refreshLastThreeFragments();
                }
                break;
            case 3:
                if (activity.currentPage != 3) {
                    activity.selectPage(3);
                    activity.refreshLastTwoFragments();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // ViewPager scroll states go here, so tabIndex is 0 only in the SCROLL_STATE_IDLE state.
        activity.tabIndex = arg0;
    }
}
