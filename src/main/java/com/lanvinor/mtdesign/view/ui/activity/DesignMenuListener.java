/*
 * Reacts to the style popup. Choice 0 resets selectedPosType to -1 and rebuilds the region views;
 * choice 1 only rebuilds them; other indexes do nothing. Closing the popup plays the reverse
 * rotation on the style image.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.StyleChoosePopupWindow;

class DesignMenuListener implements StyleChoosePopupWindow.StyleSelectionListener
{
    final DesignActivity activity;

    DesignMenuListener(DesignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index)
    {
        switch (index)
        {
            case 0:
                this.activity.selectedPosType = -1;
                this.activity.refreshRegionViews();
                break;

            case 1:
                this.activity.refreshRegionViews();
        }
    }

    @Override
    public void onDismissed()
    {
        this.activity.chooseStyleImage.startAnimation(this.activity.rotateTwoAnimation);
    }
}
