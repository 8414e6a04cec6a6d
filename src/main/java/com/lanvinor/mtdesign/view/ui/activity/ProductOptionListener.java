/*
 * Reacts to the style picker. Selection changes refresh the parts of the activity that depend on
 * them. A confirm closes the picker and, 500 ms later, adds to cart or prepares an order.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.StyleDetailPopupWindow;

class ProductOptionListener implements StyleDetailPopupWindow.DetailSelectionListener {

    final DesignerProductDetailActivity activity;

    ProductOptionListener(DesignerProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectType) {
        switch (selectType) {
            // Type 0 resets selectedRegionType to -1 and redoes every refresh plus the style
            // selection, so tempGoods must be set. Type 1 skips the style step, and type 2 only
            // reprices.
            case 0:
                activity.selectedRegionType = -1;
                activity.refreshSkuRegions();
                activity.refreshPrice();
                activity.loadColorIcon();
                activity.refreshStyleSelection(activity.tempGoods.getGoods());
                break;
            case 1:
                activity.refreshSkuRegions();
                activity.refreshPrice();
                activity.loadColorIcon();
                break;
            case 2:
                activity.refreshPrice();
                break;
        }
    }

    @Override
    public void onConfirm(int actionType, int confirmType) {
        // Action 1 goes to addToCart and action 2 to prepareOrder, each only after ensureLoggedIn
        // passes. Other actions are ignored and leave the picker open.
        if (actionType == 1) {
            if (activity.ensureLoggedIn()) {
                activity.pickerDialog.dismiss();
                activity.mainLayout.postDelayed(new DelayedOptionOne(this, confirmType), 500L);//延迟执行
            }
        } else if (actionType == 2) {
            if (activity.ensureLoggedIn()) {
                activity.pickerDialog.dismiss();
                activity.mainLayout.postDelayed(new DelayedOptionTwo(this, confirmType), 500L);//延迟执行
            }
        }
    }

    @Override
    public void onDismissed() {

    }
}
