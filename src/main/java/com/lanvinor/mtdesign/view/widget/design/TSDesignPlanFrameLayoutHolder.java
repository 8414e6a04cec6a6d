/*
 * Shows a SKU's design as a square stack of image layers: a background, the user's image clipped
 * by a mask frame, a cover and a shape image, with a small loading spinner centered on top.
 * setupLayout sizes the square to the smaller side of the parent and places the mask frame and
 * cover on the SKU's first workspace rectangle, scaled into view units. It then starts ImageLoader
 * requests for every layer. The user's image uses this class's own display options and listener,
 * while the other layers use the options passed in.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsSku;

public class TSDesignPlanFrameLayoutHolder extends FrameLayout {
    private ImageView backgroundImage;
    ImageView maskedImage;
    private ImageView coverImage;
    private ImageView shapeImage;
    private View loadingView;
    /**
     * Wraps maskedImage and receives the SKU mask through a ViewSetNullAware load at the end of
     * setupLayout.
     */
    MaskableFrameLayout maskLayout;

    final Matrix matrix = new Matrix();
    /**
     * These options apply to the user's image only: it is cached in memory and on disk, left
     * unscaled by the loader, and passed through CenterCropProcessor before display.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).preProcessor(new CenterCropProcessor(this)).build();
    private SimpleImageLoadingListener imageListener = new HolderLoadListener(this);
    private SimpleImageLoadingListener maskListener = new SecondaryMaskListener(this);

    public TSDesignPlanFrameLayoutHolder(Context context) {
        this(context, null);
    }

    public TSDesignPlanFrameLayoutHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TSDesignPlanFrameLayoutHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        backgroundImage = new ImageView(context);
        maskedImage = new ImageView(context);
        maskLayout = new MaskableFrameLayout(context);
        maskLayout.addView(maskedImage);
        coverImage = new ImageView(context);
        shapeImage = new ImageView(context);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        loadingView = inflater.inflate(R.layout.process_dialog_loading_small, null);
        // Children are added bottom to top, so the shape image draws over the cover, which draws
        // over the masked photo and the background; the spinner is added last and stays on top.
        addView(backgroundImage);
        addView(maskLayout);
        addView(coverImage);
        addView(shapeImage);
        addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    final void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** Set the holder layout with the {@link com.lanvinor.mtdesign.http.model.GoodsSku}. */
    public void setupLayout(int parentW, int parentH, GoodsSku Sku, String imagePath, final DisplayImageOptions options) {
        // Calculate the best scale
        float scale = Math.max(1280f / parentW, 1280f / parentH);
        // Workspace coordinates follow the square's size. Example: a 640x960 parent gives
        // max(2, 1.33) = 2, so region X 400 becomes 200; a 1600x1600 parent gives 0.8, so X 400
        // becomes 500.
        // The holder layout size & margin
        int Size = Math.min(parentW, parentH);
        // Centers the square inside the parent: 640x960 gives Size 640, the parentW offset (640 -
        // 640) / 2 = 0 becomes leftMargin and the parentH offset (960 - 640) / 2 = 160 becomes
        // topMargin.
        int topMargin = Math.round((parentW - Size) / 2f);
        int leftMargin = Math.round((parentH - Size) / 2f);
        // The cast needs the holder to be attached already with margin-capable layout params.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        // Layout params are reassigned only when something changed, so repeated calls with the
        // same sizes do not request a new layout; the same check guards each child below.
        if (lp.leftMargin != topMargin || lp.topMargin != leftMargin || lp.width != Size || lp.height != Size) {
            lp.leftMargin = topMargin;
            lp.topMargin = leftMargin;
            lp.width = Size;
            lp.height = Size;
            setLayoutParams(lp);
        }
        // The holder workspaces scaled rect
        GoodsSku.SkuRegion SkuRegion = Sku.Workspaces.get(0);
        // Only the first workspace is used, so Workspaces must hold at least one region; its pixel
        // rect is divided by scale and rounded, e.g. W 900 at scale 2 gives 450.
        int Left = Math.round(SkuRegion.X / scale);
        int Top = Math.round(SkuRegion.Y / scale);
        int Width = Math.round(SkuRegion.W / scale);
        int Height = Math.round(SkuRegion.H / scale);
        MarginLayoutParams params1 = (MarginLayoutParams) maskLayout.getLayoutParams();
        if (params1.leftMargin != Left || params1.topMargin != Top || params1.width != Width || params1.height != Height) {
            params1.leftMargin = Left;
            params1.topMargin = Top;
            params1.width = Width;
            params1.height = Height;
            maskLayout.setLayoutParams(params1);
        }
        // Scale the masked image size
        MarginLayoutParams params2 = (MarginLayoutParams) maskedImage.getLayoutParams();
        // The photo fills the whole mask frame, which sits on the workspace rect.
        if (params2.width != Width || params2.height != Height) {
            params2.width = Width;
            params2.height = Height;
            maskedImage.setLayoutParams(params2);
        }
        // Scale the background size
        MarginLayoutParams params3 = (MarginLayoutParams) backgroundImage.getLayoutParams();
        if (params3.width != Size || params3.height != Size) {
            params3.width = Size;
            params3.height = Size;
            backgroundImage.setLayoutParams(params3);
        }
        // Place the cover image on the workspace rect
        MarginLayoutParams params4 = (MarginLayoutParams) coverImage.getLayoutParams();
        if (params4.leftMargin != Left || params4.topMargin != Top || params4.width != Width || params4.height != Height) {
            params4.leftMargin = Left;
            params4.topMargin = Top;
            params4.width = Width;
            params4.height = Height;
            coverImage.setLayoutParams(params4);
        }
        // Scale the shape size
        MarginLayoutParams params5 = (MarginLayoutParams) shapeImage.getLayoutParams();
        if (params5.width != Size || params5.height != Size) {
            params5.width = Size;
            params5.height = Size;
            shapeImage.setLayoutParams(params5);
        }

        // Set the masked & cover & shape & mask & background image
        maskedImage.setImageDrawable(null); // maskedImage
        // Each image is cleared before its load starts, so the previous SKU's picture does not
        // stay visible while the new one arrives; only the user's image reports to imageListener.
        ImageLoader.getInstance().displayImage(imagePath, maskedImage, displayOptions, imageListener);
        backgroundImage.setImageDrawable(null); // backgroundImage
        ImageLoader.getInstance().displayImage(SkuRegion.ImgFileUrl, backgroundImage, options);
        coverImage.setImageDrawable(null); // coverImage
        ImageLoader.getInstance().displayImage(SkuRegion.CoverFileUrl, coverImage, options);
        shapeImage.setImageDrawable(null); // shapeImage
        ImageLoader.getInstance().displayImage(SkuRegion.ShapeFileUrl, shapeImage, options);
        maskLayout.setMaskHolder(null); // maskLayout
        // The mask is loaded through a ViewSetNullAware wrapper around maskLayout, with
        // maskListener receiving the load events.
        ImageLoader.getInstance().displayImage(SkuRegion.MaskFileUrl, new ViewSetNullAware(maskLayout), options, maskListener);
    }
}
