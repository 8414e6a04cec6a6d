/*
 * Shows a design preview inside a centred square whose side is the smaller of the given width and
 * height. Stacked bottom to top are a base image, a user image clipped by a MaskableFrameLayout, a
 * cover over the same region, and a shape image over the whole square. Region coordinates are in a
 * 1280-unit space: layoutSkuRegion sets the scale and builds all the children, and it must run
 * before updateRegion or loadImages use them. loadImages then fills every layer from the region's
 * URLs, and release drops the child references and the mask's cache.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.NullBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;
import com.lanvinor.mtdesign.http.model.GoodsSku;

public class TSDesignPlanFrameLayout extends FrameLayout {

    public TSDesignPlanFrameLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public TSDesignPlanFrameLayout(Context context) {
        this(context, null);
    }

    public TSDesignPlanFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ImageView imgView;
    ImageView userImage;
    private ImageView coverView;
    private ImageView shapeView;
    MaskableFrameLayout maskLayer;
    private GoodsSku.SkuRegion skuRegion;
    private float scale;
    /**
     * Base, cover and shape images use these options with no preprocessing. The mask uses
     * nullBitmapOptions, whose NullBitmapDisplayer does not put the loaded bitmap into the view;
     * MaskLoadListener is handed the load.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    private DisplayImageOptions nullBitmapOptions = new DisplayImageOptions
            .Builder().cacheInMemory(true).cacheOnDisk(true)
            .displayer(new NullBitmapDisplayer()).build();
    final Matrix matrix = new Matrix();

    /**
     * The user image is loaded unscaled (ImageScaleType.NONE) and passed through
     * ImagePreprocessor, which is given this layout.
     */
    private DisplayImageOptions preprocessOptions = new DisplayImageOptions
            .Builder().cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .preProcessor(new ImagePreprocessor(this)).build();

    public void setGestureDetectorListener(GestureDetector.SimpleOnGestureListener gestureListener) {
        // A null listener is ignored and leaves any earlier touch listener in place; each non-null
        // call builds a new detector and replaces the touch listener.
        if (gestureListener != null) {
            final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
            this.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
        }
    }

    public GoodsSku.SkuRegion getSkuRegion() {
        return this.skuRegion;
    }

    public void layoutSkuRegion(float width, float height, GoodsSku.SkuRegion skuRegion) {
        this.skuRegion = skuRegion;
        // Runs before the null check, so a null region leaves the view empty.
        removeAllViews();

        if (this.skuRegion != null) {
            // 计算缩放比例
            scale = Math.max(1280f / width, 1280f / height);
            int fixedWidth = (int)Math.min(width, height);
            int fixedX = Math.round((width - fixedWidth) / 2);
            int fixedY = Math.round((height - fixedWidth) / 2);
            int realX = Math.round(skuRegion.X / scale);
            int realY = Math.round(skuRegion.Y / scale);
            int realWidth = Math.round(skuRegion.W / scale);
            int realHeight = Math.round(skuRegion.H / scale);

            FrameLayout.LayoutParams maskLayoutParams = new FrameLayout
                    .LayoutParams(realWidth, realHeight);
            // These margins are relative to fixedLayout, the square, not to this view, because the
            // mask and cover are added to fixedLayout.
            maskLayoutParams.leftMargin = realX;
            maskLayoutParams.topMargin = realY;

            imgView = new ImageView(this.getContext());
            userImage = new ImageView(this.getContext());
            maskLayer = new MaskableFrameLayout(this.getContext());
            maskLayer.addView(userImage, new FrameLayout.LayoutParams(
                    realWidth, realHeight));
            coverView = new ImageView(this.getContext());
            shapeView = new ImageView(this.getContext());

            FrameLayout.LayoutParams fixedLayoutParams = new FrameLayout
                    .LayoutParams(fixedWidth, fixedWidth);
            fixedLayoutParams.leftMargin = fixedX;
            fixedLayoutParams.topMargin = fixedY;
            FrameLayout fixedLayout = new FrameLayout(this.getContext());
            this.addView(fixedLayout, fixedLayoutParams);

            FrameLayout.LayoutParams layoutParams = new FrameLayout
                    .LayoutParams(fixedWidth, fixedWidth);
            // FrameLayout draws children in add order, so this order sets the stacking. maskLayer
            // and coverView share one params object and so always share one region.
            fixedLayout.addView(imgView, layoutParams);
            fixedLayout.addView(maskLayer, maskLayoutParams);
            fixedLayout.addView(coverView, maskLayoutParams);
            fixedLayout.addView(shapeView, layoutParams);
        }
    }

    public void updateRegion(GoodsSku.SkuRegion region) {
        // Reuses the scale from the last layoutSkuRegion and leaves the square unchanged. A null
        // region is stored, but the current layout is kept.
        this.skuRegion = region;
        // 按当前缩放比例换算区域
        if (this.skuRegion != null) {
            int realX = Math.round(region.X / scale);
            int realY = Math.round(region.Y / scale);
            int realWidth = Math.round(region.W / scale);
            int realHeight = Math.round(region.H / scale);
            FrameLayout.LayoutParams maskLayoutParams = new FrameLayout
                    .LayoutParams(realWidth, realHeight);
            maskLayoutParams.leftMargin = realX;
            maskLayoutParams.topMargin = realY;

            // The user image stays at the masked layer's origin and takes the region's full size,
            // so it fills the clipped area.
            userImage.setLayoutParams(new FrameLayout.LayoutParams(
                    realWidth, realHeight));
            maskLayer.setLayoutParams(maskLayoutParams);
            coverView.setLayoutParams(maskLayoutParams);
        }
    }

    /**
     * Requires a non-null skuRegion and the views built by layoutSkuRegion, because the region's
     * fields and the views are used directly.
     */
    public void loadImages(String userImgUrl) {
        ImageLoader.getInstance().displayImage(skuRegion.ImgFileUrl, imgView,
                displayOptions);
        ImageLoader.getInstance().displayImage(skuRegion.CoverFileUrl,
                coverView, displayOptions);
        ImageLoader.getInstance().displayImage(skuRegion.ShapeFileUrl,
                shapeView, displayOptions);
        // The mask image goes to the MaskableFrameLayout through a ViewSetNullAware wrapper rather
        // than to an ImageView.
        ImageLoader.getInstance().displayImage(skuRegion.MaskFileUrl,
                new ViewSetNullAware(maskLayer), nullBitmapOptions,
                new MaskLoadListener(this));
        ImageLoader.getInstance().displayImage(userImgUrl, userImage,
                preprocessOptions);
    }

    /**
     * Clears the mask's drawable and cached bitmap; a later layoutSkuRegion creates new child
     * views.
     */
    public void release() {
        imgView = null;
        if (maskLayer != null)
            maskLayer.clearMask();
        userImage = null;
        coverView = null;
        shapeView = null;
        displayOptions = null;
    }
}
