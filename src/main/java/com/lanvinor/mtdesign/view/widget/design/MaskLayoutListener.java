package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

/**
 * After a layout pass, rebuilds the mask bitmap when it no longer has the layout's size, so the
 * mask always covers the children exactly.
 */
class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MaskableFrameLayout layout;

    MaskLayoutListener(MaskableFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        Drawable mask = layout.mask;
        if (mask == null || layout.getWidth() <= 0 || layout.getHeight() <= 0) {
            return;
        }
        Bitmap current = layout.createMaskBitmap(mask);
        if (current == null || current.getWidth() != layout.getWidth() || current.getHeight() != layout.getHeight()) {
            layout.setMaskHolder(mask);
        }
    }
}
