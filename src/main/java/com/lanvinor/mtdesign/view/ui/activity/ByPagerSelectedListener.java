/*
 * Keeps the dot indicator of the activity, reached through the outer DesignDescLayoutListener,
 * focused on the page the ViewPager selects.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v4.view.ViewPager;

class ByPagerSelectedListener extends ViewPager.SimpleOnPageChangeListener {
    final DesignDescLayoutListener outer;

    ByPagerSelectedListener(DesignDescLayoutListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPageSelected(int arg0) {
        outer.activity.dotIndicator.setFocusIndex(arg0);
    }
}
