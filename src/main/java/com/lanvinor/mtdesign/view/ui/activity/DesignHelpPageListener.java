/*
 * Keeps the DesignHelpActivity tab icons in step with the pager. On each page selection it first
 * resets every icon background, then highlights the tab for pages 0 to 2.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v4.view.ViewPager;

class DesignHelpPageListener implements ViewPager.OnPageChangeListener {
    final DesignHelpActivity activity;

    DesignHelpPageListener(DesignHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Because the reset always runs first, a position above 2 leaves every icon in its reset
        // state.
        activity.resetIconBackgrounds();
        switch (position) {
            case 0:
                activity.selectFirstTab();
                break;
            case 1:
                activity.selectSecondTab();
                break;
            case 2:
                activity.selectThirdTab();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
