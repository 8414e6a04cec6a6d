/*
 * A reusable item view whose four children (frame image, masked region image, cover image, loading
 * view) are created once in the constructor and laid out again on every bind. bind takes the
 * screen size and a sku, centres a square of the shorter side, and maps the sku's first workspace
 * region into it with a scale from a 1280-pixel reference. It then clears and reloads the images.
 * Layout params are written back only when a value differs, so binding the same geometry again
 * requests no new layout.
 */
package com.lanvinor.mtdesign.view.widget.zz.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.view.widget.design.MaskableFrameLayout;

public class EditDesignFrameLayoutHolder extends FrameLayout {

    private View loadingView;

    private ImageView regionView;
    MaskableFrameLayout maskLayout;
    private ImageView coverView;
    private ImageView frameView;

    public EditDesignFrameLayoutHolder(Context context) {
        this(context, null);
    }

    public EditDesignFrameLayoutHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDesignFrameLayoutHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        frameView = new ImageView(context);

        regionView = new ImageView(context);
        regionView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        maskLayout = new MaskableFrameLayout(context);
        // regionView is the only child of maskLayout, so its margins are relative to the mask
        // layout, which fills the square.
        maskLayout.addView(regionView);
        // 要显示的封皮
        coverView = new ImageView(context);
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.item_loading, null);

        // Added without params, so each child gets its parent's default params, which bind casts
        // to MarginLayoutParams; later children draw on top, leaving the loading view uppermost.
        addView(frameView);
        addView(maskLayout);
        addView(coverView);
        addView(loadingView);
    }

    final void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    int screenWidth;
    int screenHeight;

    public void bind(int screenWidth, int screenHeight, GoodsSku sku, String baseUrl, DisplayImageOptions options) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // With 1080 x 1920 the ratios are 1.19 and 0.67, so scale is 1.19; size is 1080 with left
        // margin 0 and top margin 420, and a region W of 640 becomes 540.
        float scaleWidth = 1280.0F / screenWidth;
        float scaleHeight = 1280.0F / screenHeight;
        float scale = Math.max(scaleWidth, scaleHeight);
        if (scale < 1f) {
            scale = 1;
        }

        int size = Math.min(screenWidth, screenHeight);
        int marginLeft = Math.round((screenWidth - size) / 2f);
        int marginTop = Math.round((screenHeight - size) / 2f);

        // Requires this view's parent to give it margin-capable params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (marginLayoutParams.leftMargin != marginLeft || marginLayoutParams.topMargin != marginTop
            || marginLayoutParams.width != size || marginLayoutParams.height != size) {
            marginLayoutParams.leftMargin = marginLeft;
            marginLayoutParams.topMargin = marginTop;
            marginLayoutParams.width = size;
            marginLayoutParams.height = size;
            setLayoutParams(marginLayoutParams);
        }

        // Only the first workspace is used; sku.Workspaces must have at least one entry.
        GoodsSku.SkuRegion region = sku.Workspaces.get(0);
        int leftMargin = Math.round(region.X / scale);
        int topMargin = Math.round(region.Y / scale);
        int width = Math.round(region.W / scale);
        int height = Math.round(region.H / scale);

        marginLayoutParams = (ViewGroup.MarginLayoutParams) regionView.getLayoutParams();
        if (marginLayoutParams.leftMargin != leftMargin || marginLayoutParams.topMargin != topMargin
            || marginLayoutParams.width != width || marginLayoutParams.height != height) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) regionView.getLayoutParams();
            marginLayoutParams.leftMargin = leftMargin;
            marginLayoutParams.topMargin = topMargin;
            marginLayoutParams.width = width;
            marginLayoutParams.height = height;
            regionView.setLayoutParams(marginLayoutParams);
        }

        // The frame image and the mask layout take only the square size; their margins are left as
        // they are.
        marginLayoutParams = (ViewGroup.MarginLayoutParams) frameView.getLayoutParams();
        if (marginLayoutParams.width != size || marginLayoutParams.height != size) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) frameView.getLayoutParams();
            marginLayoutParams.width = size;
            marginLayoutParams.height = size;

            frameView.setLayoutParams(marginLayoutParams);
        }

        marginLayoutParams = (ViewGroup.MarginLayoutParams) maskLayout.getLayoutParams();
        if (marginLayoutParams.width != size || marginLayoutParams.height != size) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) maskLayout.getLayoutParams();
            marginLayoutParams.width = size;
            marginLayoutParams.height = size;
            maskLayout.setLayoutParams(marginLayoutParams);
        }

        marginLayoutParams = (ViewGroup.MarginLayoutParams) coverView.getLayoutParams();
        if (marginLayoutParams.leftMargin != leftMargin || marginLayoutParams.topMargin != topMargin
            || marginLayoutParams.width != width || marginLayoutParams.height != height) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) coverView.getLayoutParams();
            marginLayoutParams.leftMargin = leftMargin;
            marginLayoutParams.topMargin = topMargin;
            marginLayoutParams.width = width;
            marginLayoutParams.height = height;
            coverView.setLayoutParams(marginLayoutParams);
        }

        // Each view is cleared before its load starts, so an image from the previous bind does not
        // stay shown while the new one loads; the region image and the mask report to the shared
        // listeners.
        regionView.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(baseUrl, regionView, options, baseListener);
        frameView.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(region.ImgFileUrl, frameView, options);

        coverView.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(region.CoverFileUrl, coverView, options);

        maskLayout.setMaskHolder(null);
        ImageLoader.getInstance().displayImage(region.MaskFileUrl, new ViewSetNullAware(maskLayout), options,
            maskListener);
    }

    /**
     * Listener instances are created once per view and reused by every bind.
     */
    private SimpleImageLoadingListener baseListener = new BaseImageListener(this);

    private SimpleImageLoadingListener maskListener = new MaskImageListener(this);
}
