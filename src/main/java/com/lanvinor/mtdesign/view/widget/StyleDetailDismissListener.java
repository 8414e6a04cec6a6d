/*
 * Removes the dim effect when StyleDetailPopupWindow closes, then calls onDismissed on its
 * listener when one is set.
 */
package com.lanvinor.mtdesign.view.widget;

import android.widget.PopupWindow;

class StyleDetailDismissListener implements PopupWindow.OnDismissListener {

    final StyleDetailPopupWindow owner;

    StyleDetailDismissListener(StyleDetailPopupWindow popup) {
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
