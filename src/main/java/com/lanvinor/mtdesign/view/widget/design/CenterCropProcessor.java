/*
 * Center-crops a decoded bitmap to the size set in the holder's maskedImage layout params before
 * the image loader hands it on, reusing the holder's shared matrix. The matrix is reset on each
 * call, so only one processing pass may use it at a time.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class CenterCropProcessor implements BitmapProcessor {
    final TSDesignPlanFrameLayoutHolder holder;

    CenterCropProcessor(TSDesignPlanFrameLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public Bitmap process(Bitmap originBitmap) {
        Bitmap targetBitmap = null;
        if (originBitmap == null || originBitmap.isRecycled()) {
            return targetBitmap;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.maskedImage
                .getLayoutParams();
        holder.matrix.reset();
        float containerW = lp.width;  //容器宽度
        float containerH = lp.height;
        int drawableW = originBitmap.getWidth();
        int drawableH = originBitmap.getHeight();
        // The larger ratio makes the image cover the whole box; e.g. box 200x100 and bitmap
        // 100x100 give scale 2, then offsets 0 and -50.
        float scale = Math.max(containerW / drawableW, containerH / drawableH);
        holder.matrix.postScale(scale, scale);
        holder.matrix.postTranslate((containerW - drawableW * scale) / 2.0f,
                (containerH - drawableH * scale) / 2.0f);
        targetBitmap = Bitmap.createBitmap(originBitmap, 0, 0, drawableW, drawableH, holder.matrix, true);
        if (targetBitmap != null && targetBitmap != originBitmap) {
            originBitmap.recycle();
            return targetBitmap;
        }
        return originBitmap;
    }
}
