/*
 * One-shot layout listener. On the first global layout of the popup's container it unregisters
 * itself and calls buildTags, so the tags are built once, after the container has been laid out.
 */
package com.lanvinor.mtdesign.view.widget;

import android.os.Build;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GoodsTypePopupWindow popup;

	GlobalLayoutListener(GoodsTypePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists from API 16; older releases only offer the older
		// spelling of the same call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			popup.container.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		} else {
			ViewTreeObserver vto = popup.container.getViewTreeObserver();
			vto.removeGlobalOnLayoutListener(this);
		}

		popup.buildTags();
	}
}
