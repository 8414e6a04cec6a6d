/*
 * Moves the DesignTouchImageViewActivity dot indicator's focus to the page index the ViewPager
 * selects, so the dots follow each swipe.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v4.view.ViewPager;

class TouchImagePageListener extends ViewPager.SimpleOnPageChangeListener {
    final DesignTouchImageViewActivity activity;

    TouchImagePageListener(DesignTouchImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.dotIndicator.setFocusIndex(arg0);
    }
}
