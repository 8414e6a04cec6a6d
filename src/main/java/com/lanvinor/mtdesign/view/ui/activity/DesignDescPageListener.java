/*
 * Reacts to the DesignDescActivity style popup. A selection refreshes the plan layouts and price.
 * A confirm in mode 1 or 2 closes the popup and posts a cart or pay step. A dismissal resets the
 * rotated style arrow.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.nineoldandroids.view.ViewHelper;
import com.lanvinor.mtdesign.view.widget.StyleDetailPopupWindow;

class DesignDescPageListener implements StyleDetailPopupWindow.DetailSelectionListener {
    final DesignDescActivity activity;

    DesignDescPageListener(DesignDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        switch (position) {
            case 0:
            case 1:
                // Positions 0 and 1 rebuild the plan layouts as well as the price, position 2
                // updates only the price, and any other value does nothing.
                activity.refreshPlanLayouts();
                activity.updatePriceText();
                break;
            case 2:
                activity.updatePriceText();
                break;
        }
    }

    @Override
    public void onConfirm(int position, int skuIndex) {
        if (position == 1) {
            if (activity.ensureLoggedIn()) {
                activity.designPlanWidget.dismiss();
                // The step is posted on rootFrame with a 500 ms delay, so it runs after dismiss
                // returns. A confirm without a login leaves the popup open, and positions other
                // than 1 and 2 are ignored.
                activity.rootFrame.postDelayed(new DelayedRefreshRunnable(this, skuIndex), 500L);
            }
        } else if (position == 2 && activity.ensureLoggedIn()) {
            activity.designPlanWidget.dismiss();
            activity.rootFrame.postDelayed(new DelayedDismissRunnable(this, skuIndex), 500L);
        }
    }

    @Override
    public void onDismissed() {
        ViewHelper.setRotation(activity.styleChooseView, 0F);
    }
}
