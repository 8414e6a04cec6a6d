/*
 * Clears the popup's dim effect when StyleChoosePopupWindow closes, then tells its selection
 * listener if one is set.
 */
package com.lanvinor.mtdesign.view.widget;

import android.widget.PopupWindow;

class StyleChooseDismissListener implements PopupWindow.OnDismissListener {

    final StyleChoosePopupWindow owner;

    StyleChooseDismissListener(StyleChoosePopupWindow popup) {
        owner = popup;
    }

    @Override
    public void onDismiss() {
        owner.animateDim(false);
        if(owner.selectionListener != null){
        	owner.selectionListener.onDismissed();
        }
    }
}
