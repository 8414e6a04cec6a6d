/*
 * Center-crops a loaded photo to the size of the style slot it is shown in, and records the
 * photo's original pixel size. It reads the slot index from the wrapped view's R.id.view_1 tag and
 * the photo from its photoTagKey tag. The scale is built in the owner's shared matrix and applied
 * with Bitmap.createBitmap.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.PhotoInfo;
import com.lanvinor.mtdesign.http.model.StylePic;

/**
 * 裁剪到view大小
 */
class CropToRegionProcessor implements BitmapProcessor{
    final StyleRegionView owner;
    final ImageAware imageAware;

    CropToRegionProcessor(StyleRegionView owner, ImageAware imageAware) {
        this.owner = owner;
        this.imageAware = imageAware;
    }
    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap result = null;
        // A null wrapper, or a missing or recycled bitmap, makes the method return null.
        if (imageAware != null && bitmap != null && !bitmap.isRecycled()) {
            result = bitmap;
            int index = ((Integer)imageAware.getWrappedView().getTag(R.id.view_1)).intValue();
            // An index past the end of the current stylePics list, or a zero-sized slot, returns
            // the bitmap unchanged.
            if (owner.stylePics.size() > index) {
                StylePic pic = (StylePic)owner.stylePics.get(index);
                if (pic.W != 0 && pic.H != 0) {
                    PhotoInfo key = (PhotoInfo)imageAware.getWrappedView().getTag(owner.photoTagKey);
                    if (key != null) {
                        // The owner reuses this matrix for every crop, so it must be reset before
                        // each new transform.
                        owner.matrix.reset();
                        float scaleW = (float)pic.W / owner.scale;
                        float scaleH = (float)pic.H / owner.scale;
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        // The larger ratio makes the photo cover both sides of the slot. A 600x400
                        // slot at owner.scale 2 gives 300x200; a 1000x500 photo then gives
                        // max(0.3, 0.4) = 0.4, so it becomes 400x200.
                        float scale = Math.max(scaleW / (float)w, scaleH / (float)h);
                        owner.matrix.postScale(scale, scale);
                        float dx = (scaleW - (float)w * scale) / 2.0F;
                        float dy = (scaleH - (float)h * scale) / 2.0F;
                        owner.matrix.postTranslate(dx, dy);
                        Bitmap preCur = Bitmap.createBitmap(bitmap, 0, 0, w, h, owner.matrix, true);
                        // The unscaled photo size is stored under the photo's path, and
                        // updateStarLevel reads it back.
                        StyleRegionView.sizeCache.put(key.toPath(), new ImageSize(w, h));
                        if (preCur != null) {
                            result = preCur;
                        } else {
                            result = bitmap;
                        }
                    }
                }
            }
        }

        return result;
    }
}
