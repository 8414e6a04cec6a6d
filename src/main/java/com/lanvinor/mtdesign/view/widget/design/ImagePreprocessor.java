package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Crops the full-size user image to the plan's region: scaled to cover it and centred, the parts
 * outside cut off. The source is recycled once the cropped copy exists.
 */
class ImagePreprocessor implements BitmapProcessor {
    final TSDesignPlanFrameLayout layout;

    ImagePreprocessor(TSDesignPlanFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public Bitmap process(Bitmap originBitmap) {
        if (originBitmap == null || originBitmap.isRecycled() || layout.userImage == null) {
            return originBitmap;
        }
        ViewGroup.LayoutParams lp = layout.userImage.getLayoutParams();
        int containerW = lp.width;
        int containerH = lp.height;
        int drawableW = originBitmap.getWidth();
        int drawableH = originBitmap.getHeight();
        if (containerW <= 0 || containerH <= 0) {
            return originBitmap;
        }
        Bitmap targetBitmap = Bitmap.createBitmap(containerW, containerH, Bitmap.Config.ARGB_8888);
        // The layout's one matrix serves every image it loads, so its use is serialized.
        synchronized (layout.matrix) {
            layout.matrix.reset();
            float scale = Math.max((float) containerW / drawableW, (float) containerH / drawableH);
            layout.matrix.postScale(scale, scale);
            layout.matrix.postTranslate((containerW - drawableW * scale) / 2f, (containerH - drawableH * scale) / 2f);
            new Canvas(targetBitmap).drawBitmap(originBitmap, layout.matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        originBitmap.recycle();
        return targetBitmap;
    }
}
