/*
 * Preprocessor that stretches a loaded mask bitmap to the exact width and height of the one view
 * it was bound to, so the mask covers that slot.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 调整到view大小的bitmap处理器
 */
class ScaleToViewProcessor implements BitmapProcessor {

    final StyleRegionView owner;
    final ImageAware imageAware;

    ScaleToViewProcessor(StyleRegionView owner, ImageAware imageAware) {
        this.owner = owner;
        this.imageAware = imageAware;
    }
    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap preCur = null;
        // With no bound view or no bitmap, the method returns null.
        if (imageAware == null || bitmap == null) {
            bitmap = null;
        } else {
            int w = bitmap.getWidth(),
                    h = bitmap.getHeight();
            int tw = imageAware.getWidth(),
                    th = imageAware.getHeight();
            // 尺寸不一致的情况下，需要调整尺寸，保证返回的mask为铺满imageAware的尺寸
            if (tw > 0 && th > 0 && (w != tw || h != th)) {
                preCur = Bitmap.createScaledBitmap(bitmap, tw, th, true);
                if (preCur != null) {
                    // The source is recycled only after a scaled copy exists, because that copy is
                    // what gets returned.
                    bitmap.recycle();
                    bitmap = preCur;
                }
            }
        }
        return bitmap;
    }
}
