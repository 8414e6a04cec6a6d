/*
 * Builds a square editing frame that stacks a base image, a user image clipped by a mask layout, a
 * cover image and a loading view. bind stores the region and image sources, builds the children
 * from the layout's current size and starts loading. setGoodsSku later swaps the region,
 * re-placing and reloading without rebuilding, so it needs a prior bind. Region coordinates are
 * divided by a scale taken from a 1280-pixel reference, and all images load asynchronously through
 * ImageLoader.
 */
package com.lanvinor.mtdesign.view.widget.zz.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.view.widget.design.MaskableFrameLayout;

public class EditDesignFrameLayout extends FrameLayout {
    private GoodsSku.SkuRegion region;
    private View loadingView;

    private String imageUrl;
    private ImageView baseView;
    private MaskableFrameLayout maskLayout;
    private ImageView imageView;
    private ImageView coverView;
    private DisplayImageOptions options;
    private float scale;

    public EditDesignFrameLayout(Context context) {
        this(context, null);
    }

    public EditDesignFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDesignFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            loadingView.setVisibility((visible ? 0 : 8));
        }
    }

    public void bind(Handler handler, GoodsSku.SkuRegion region, String imageUrl,
                     DisplayImageOptions options) {
        this.handler = handler;
        this.region = region;
        this.imageUrl = imageUrl;
        this.options = options;

        buildViews();
        loadImages();
    }

    public void setGoodsSku(GoodsSku.SkuRegion region) {
        this.region = region;
        layoutRegion();
        loadImages();
    }

    private void layoutRegion() {
        // Uses the scale from the last buildViews; one params object goes to both imageView and
        // coverView so the cover matches the user image.
        int leftMargin = Math.round(region.X / scale);
        int topMargin = Math.round(region.Y / scale);
        int width = Math.round(region.W / scale);
        int height = Math.round(region.H / scale);

        LayoutParams lp = new LayoutParams(width, height);
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        imageView.setLayoutParams(lp);
        coverView.setLayoutParams(lp);
    }

    Handler handler;

    public void setMaskBackground(Bitmap bitmap) {
        // Without a mask layout the passed bitmap is recycled here, unless it already is.
        if (maskLayout != null) {
            maskLayout.setMaskHolder(new BitmapDrawable(getResources(), bitmap));
        } else if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void buildViews() {
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.item_loading, null);
        removeAllViews();
        // Reads the current size, so it must run after this layout has been measured and laid out.
        int screenWidth = getWidth();
        int screenHeight = getHeight();

        // Scale is the larger of the two 1280-to-side ratios, floored at 1. With 720 x 1280 the
        // ratios are 1.78 and 1.0, so scale is 1.78 and a region X of 320 becomes a left margin of
        // 180.
        float scaleWidth = 1280.0F / screenWidth;
        float scaleHeight = 1280.0F / screenHeight;
        scale = Math.max(scaleWidth, scaleHeight);
        if (scale < 1f) {
            scale = 1;
        }

        // Centres a square of the shorter side: 720 x 1280 gives size 720 and a top margin of 280.
        int size = Math.min(screenWidth, screenHeight);
        int marginLeft = Math.round((screenWidth - size) / 2f);
        int marginTop = Math.round((screenHeight - size) / 2f);

        // The cast requires this layout's parent to give it margin-capable params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        marginLayoutParams.leftMargin = marginLeft;
        marginLayoutParams.topMargin = marginTop;
        marginLayoutParams.width = size;
        marginLayoutParams.height = size;
        setLayoutParams(marginLayoutParams);

        int leftMargin = Math.round(region.X / scale);
        int topMargin = Math.round(region.Y / scale);
        int width = Math.round(region.W / scale);
        int height = Math.round(region.H / scale);

        LayoutParams lp = new LayoutParams(width, height);
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;

        Context context = getContext();

        baseView = new ImageView(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        maskLayout = new MaskableFrameLayout(context);
        maskLayout.addView(imageView, lp);
        coverView = new ImageView(context);

        LayoutParams layoutParamsB = new LayoutParams(size, size);
        LayoutParams layoutParamsA = new LayoutParams(size + 1, size);
        // addView order sets stacking: base at the bottom, then the masked image, the cover, and
        // the loading view on top.
        addView(baseView, layoutParamsA);
        addView(maskLayout, layoutParamsB);
        addView(coverView, lp);
        addView(loadingView);
    }

    private void loadImages() {
        // Cover and mask loads report to their own listeners; the mask load targets maskLayout
        // through a ViewSetNullAware wrapper.
        ImageLoader.getInstance().displayImage(region.ImgFileUrl, baseView, options);

        ImageLoader.getInstance().displayImage(region.CoverFileUrl, coverView, options, new CoverLoadingListener(this));
        ImageLoader.getInstance().displayImage(region.MaskFileUrl, new ViewSetNullAware(maskLayout), options,
            new MaskLoadingListener(this));
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }

    /**
     * 清除
     */
    public void clear() {
        // Drops the child references and asks maskLayout to release; a later bind builds fresh
        // children after removeAllViews.
        loadingView = null;
        baseView = null;
        if (maskLayout != null) {
            maskLayout.release();
        }
        imageView = null;
        coverView = null;
        options = null;
    }
}
