/*
 * Click handler that closes the goods-type popup; the popup attaches it to its close icon.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final GoodsTypePopupWindow popup;

	DismissClickListener(GoodsTypePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
