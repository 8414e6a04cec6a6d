/*
 * Routes every tap in StyleDetailPopupWindow. Item taps, identified by their TYPE_ view id and
 * R.id.tv_name position tag, go to the owner's select methods. The close, minus, plus and confirm
 * buttons go to dismiss, changeQuantity or the confirm callback.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;

import com.lanvinor.mtdesign.R;

class StyleDetailClickListener implements View.OnClickListener {

    final StyleDetailPopupWindow owner;

    StyleDetailClickListener(StyleDetailPopupWindow popup) {
        owner = popup;
    }

    @Override
    public void onClick(View v) {
        // Only item taps are ignored when there are no goods; the buttons keep working.
        if((v.getId() == StyleDetailPopupWindow.TYPE_STYLE || v.getId() == StyleDetailPopupWindow.TYPE_COLOR
        || v.getId() == StyleDetailPopupWindow.TYPE_SIZE) &&
        (owner.trans.getGoodList() == null ||
        owner.trans.getGoodList().size() == 0)){
        	return;
        }

		int index;

		switch (v.getId()) {
		case StyleDetailPopupWindow.TYPE_STYLE:
			index = (Integer) v.getTag(R.id.tv_name);
			owner.selectStyle(index);
			break;

		case StyleDetailPopupWindow.TYPE_COLOR:
			index = (Integer) v.getTag(R.id.tv_name);
			owner.selectColor(index);
			break;

		case StyleDetailPopupWindow.TYPE_SIZE:
			index = (Integer) v.getTag(R.id.tv_name);
			owner.selectSize(index);
			break;
			
		case R.id.iv_close:
			owner.dismiss();
			break;
			
		case R.id.iv_sub:
			owner.changeQuantity(-1);
			break;

		case R.id.iv_add:
			owner.changeQuantity(1);
			break;

		case R.id.tv_confirm:
			// Mode 0 just closes. Modes 1 and 2 hand the mode and quantity to the listener and
			// leave the popup open, and any other mode does nothing.
			if(owner.mode == 0){
				owner.dismiss();
			}else if (owner.mode == 1 || owner.mode == 2){
				if(owner.selectionListener != null){
					owner.selectionListener.onConfirm(owner.mode, owner.quantity);
				}
			}
			break;

		default:
			break;
		}
    }
}
