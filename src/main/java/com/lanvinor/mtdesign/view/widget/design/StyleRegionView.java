/*
 * Shows one printable region of a product inside a parent FrameLayout and manages the user photos
 * placed in it. showRegion builds the stacked child views once and loads the region's base, cover,
 * shape and mask images; updateRegion, bindStyle and the photo methods reuse those views, so they
 * depend on showRegion having run. setNewStylePicList puts one MatrixImageView per StylePic into
 * photoContainer. The fill, replace and random methods then tag each slot with a PhotoInfo under
 * photoTagKey and load it through CropToRegionProcessor. Region units are divided by scale to get
 * view pixels, and stylePics, matrix, scale and the static sizeCache are shared with the
 * processors and listeners.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.NullBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BaseConfig;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.GoodsStyle;
import com.lanvinor.mtdesign.http.model.PhotoInfo;
import com.lanvinor.mtdesign.http.model.StyleMiniImg;
import com.lanvinor.mtdesign.http.model.StylePic;
import com.lanvinor.mtdesign.view.ui.activity.DesignActivity;

import imaging.DesignConfig;
import app.ui.callback.ImageLoadProgressListener;
import app.data.PhotoPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class StyleRegionView extends FrameLayout {

    /**
     * Set from the constructor's context; all star, prompt, loading and print-flag calls go
     * through it.
     */
    DesignActivity activity;
    /**
     * 尺寸缓存
     * Key=url：value=ImageSize
     */
    public static HashMap<String,ImageSize> sizeCache = new HashMap<>();
    private ImageView baseImage;
    private ImageView coverImage;
    private ImageView shapeImage;
    /**
     * 套图
     */
    MaskableFrameLayout maskedContainer;
    /**
     * 风格mask容器
     */
    MaskableFrameLayout photoContainer;
    private ImageView overlayOutImage;
    private ImageView contourImage;
    private FrameLayout overlayFrame;
    private FrameLayout miniImgContainer;
    private FrameLayout overlayContainer;
    /**
     * Inflated once in the constructor and added again by each showRegion; bindStyle hides it.
     */
    View loadingView;

    /** 图片显示 DisplayImageOptions */
    private DisplayImageOptions baseOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
    .build();
    /**
     * NullBitmapDisplayer stops the loader from drawing the bitmap into the view, so the listeners
     * decide what to do with mask bitmaps.
     */
    private DisplayImageOptions nullDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).
            cacheOnDisk(true).displayer(new NullBitmapDisplayer()).build();
    /**
     * Template that processOptionsFor clones before adding a slot-bound ScaleToViewProcessor.
     */
    public DisplayImageOptions processOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new NullBitmapDisplayer()).build();

    /**
     * 风格mask列表
     */
    ArrayList<StylePic> stylePics = new ArrayList<>();

    /**
     * CropToRegionProcessor reuses this matrix for every crop; it holds no lasting state because
     * each use starts with reset.
     */
    final Matrix matrix = new Matrix();
    /**
     * ImageScaleType.NONE asks the loader not to downsample, so CropToRegionProcessor sees and
     * caches the photo's full pixel size, which updateStarLevel relies on.
     */
    private DisplayImageOptions cropOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .imageScaleType(ImageScaleType.NONE)
            .displayer(new NullBitmapDisplayer()).build();

    /**
     * processOptions and cropOptions with the processor bound to one slot, since a UIL 1.9.5
     * processor is not told which view it works for.
     */
    DisplayImageOptions processOptionsFor(View slot) {
        // Every call builds a new options object, so each slot gets its own processor while the
        // shared processOptions stays untouched.
        return new DisplayImageOptions.Builder().cloneFrom(processOptions)
                .preProcessor(new ScaleToViewProcessor(this, new ViewSetNullAware(slot))).build();
    }

    /**
     * Works like processOptionsFor but for photos; CropToRegionProcessor reads the slot's index
     * tag and PhotoInfo tag.
     */
    private DisplayImageOptions cropOptionsFor(View slot) {
        return new DisplayImageOptions.Builder().cloneFrom(cropOptions)
                .preProcessor(new CropToRegionProcessor(this, new ViewSetNullAware(slot))).build();
    }

    /**
     * Reset to zero each time setNewStylePicList installs a new list.
     */
    int loadedCount;

    /** 子view上保存PhotoInfo的tag key */
    int photoTagKey = R.id.view_2;

    /**
     * The context must be a DesignActivity; any other context fails the cast with
     * ClassCastException.
     */
    public StyleRegionView(Context context) {
        super(context);
        activity = (DesignActivity) context;
        createLoadingView();
    }

    private void createLoadingView() {
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.process_dialog_loading_medium, null);
    }
    private GoodsStyle currentGoodsStyle;
    public GoodsStyle getCurrentGoodsStyle() {
        return currentGoodsStyle;
    }

    private int starLev;

    public void setStarLev(int starLev) {
        this.starLev = starLev;
    }

    public int getStarLev() {
        return starLev;
    }

    GoodsSku.SkuRegion skuRegion;

    /**
     * Region bounds in the parent's coordinate space, including the parent's left and top margins;
     * animatePhotosOut uses left and top to place its copies.
     */
    private Rect rect;

    public GoodsSku.SkuRegion getSkuRegion() {
        return skuRegion;
    }
    public Rect getRect() {
        return rect;
    }

    /**
     * Divisor from region units to view pixels: with scale 2, a region 400 wide is shown 200
     * pixels wide.
     */
    float scale;

    public float getScale() {
        return scale;
    }

    /**
     * 显示区域
     *
     * @param parent    父view，用于添加子view
     * @param region    区域数据
     * @param scale     缩放比例
     */
    public void showRegion(FrameLayout parent, GoodsSku.SkuRegion region, float scale) {
        this.skuRegion = region;
        this.scale = scale;
        // Earlier children are cleared so that a repeated call rebuilds the whole stack.
        removeAllViews();
        if (skuRegion != null) {
            // The parent's layout params must be MarginLayoutParams, and its width is used as the
            // side of the square base and shape images.
            ViewGroup.MarginLayoutParams parentLp = ((ViewGroup.MarginLayoutParams)parent.getLayoutParams());
            int deltaX = parentLp.leftMargin;// parent offset
            int deltaY = parentLp.topMargin;
            int parentWidth = parentLp.width;
            // 调整显示尺寸比例
            int X = Math.round(region.X / this.scale);// left offset
            int Y = Math.round(region.Y / this.scale);// top offset
            int W = Math.round(region.W / this.scale);
            int H = Math.round(region.H / this.scale);
            // With parent margins of 20 and 40, the example gives Rect(220, 140, 620, 440).
            this.rect = new Rect(deltaX + X, deltaY + Y, deltaX + X + W, deltaY + Y + H);
            LayoutParams offset = new LayoutParams(W, H);
            offset.leftMargin = X;
            offset.topMargin = Y;
            // All inner views share this one fillLp instance; updateRegion resizes them all by
            // editing it.
            LayoutParams fillLp = new LayoutParams(W, H);
            photoContainer = new MaskableFrameLayout(getContext());
            overlayOutImage = new ImageView(getContext());
            overlayFrame = new FrameLayout(getContext());
            miniImgContainer = new FrameLayout(getContext());
            overlayContainer = new FrameLayout(getContext());
            // Views are added in drawing order: photo slots at the bottom, then the outer overlay,
            // the frame, and the mini images on top.
            overlayContainer.addView(photoContainer, fillLp);
            overlayContainer.addView(overlayOutImage, fillLp);
            overlayContainer.addView(overlayFrame, fillLp);
            overlayContainer.addView(miniImgContainer, fillLp);
            contourImage = new ImageView(getContext());
            // maskedContainer clips the contour and the whole overlay stack with the region mask
            // loaded below.
            maskedContainer = new MaskableFrameLayout(getContext());
            maskedContainer.addView(contourImage, fillLp);
            maskedContainer.addView(overlayContainer, fillLp);
            // 初始化图片显示容器
            baseImage = new ImageView(getContext());
            coverImage = new ImageView(getContext());
            shapeImage = new ImageView(getContext());
            LayoutParams parentLp2 = new LayoutParams(parentWidth, parentWidth);
            // Child order sets the layering: base image, masked region, cover, shape, and the
            // loading view on top.
            this.addView(baseImage, parentLp2);
            this.addView(maskedContainer, offset);
            this.addView(coverImage, offset);
            this.addView(shapeImage, parentLp2);
            this.addView(loadingView);
            // This view must not already have a parent here, since addView fails for a child that
            // has one.
            parent.addView(this, parentLp2);
            ImageLoader.getInstance().displayImage(region.ImgFileUrl, baseImage, baseOptions);
            ImageLoader.getInstance().displayImage(region.CoverFileUrl, coverImage, baseOptions,
                    new ImageLoadProgressListener());
            ImageLoader.getInstance().displayImage(region.ShapeFileUrl, shapeImage, baseOptions,
                    new ImageLoadProgressListener());
            // The mask is not drawn into maskedContainer; MaskHolderListener installs the bitmap
            // as its mask.
            ImageLoader.getInstance().displayImage(region.MaskFileUrl, new ViewSetNullAware(maskedContainer), nullDisplayOptions,
                    new MaskHolderListener(this));
        }
    }

    /**
     * Moves and resizes the views built by showRegion for a new region using the stored scale,
     * then clears and reloads their images; showRegion must have run first.
     */
    public void updateRegion(FrameLayout parent, GoodsSku.SkuRegion region) {
        this.skuRegion = region;
        if (skuRegion != null) {
            ViewGroup.MarginLayoutParams parentLp = ((ViewGroup.MarginLayoutParams)parent.getLayoutParams());
            int deltaX = parentLp.leftMargin;// parent offset
            int deltaY = parentLp.topMargin;
            int parentWidth = parentLp.width;
            // 调整显示尺寸比例
            int X = Math.round(region.X / scale);// left offset
            int Y = Math.round(region.Y / scale);// top offset
            int W = Math.round(region.W / scale);
            int H = Math.round(region.H / scale);
            this.rect = new Rect(deltaX + X, deltaY + Y, deltaX + X + W, deltaY + Y + H);
            // These params are the shared fillLp, so editing width and height resizes every inner
            // view; the setLayoutParams calls request the new layout.
            FrameLayout.LayoutParams overlayLp = (LayoutParams) overlayContainer.getLayoutParams();
            if (overlayLp.width != W || overlayLp.height != H) {
                overlayLp.width = W;
                overlayLp.height = H;
                photoContainer.setLayoutParams(overlayLp);
                overlayOutImage.setLayoutParams(overlayLp);
                overlayFrame.setLayoutParams(overlayLp);
                miniImgContainer.setLayoutParams(overlayLp);
                contourImage.setLayoutParams(overlayLp);
                overlayContainer.setLayoutParams(overlayLp);
            }
            // maskedContainer and coverImage share the offset params, so one update moves both.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) maskedContainer.getLayoutParams();
            if (lp.width != W || lp.height != H || lp.leftMargin != X || lp.topMargin != Y) {
                lp.width = W;
                lp.height = H;
                lp.leftMargin = X;
                lp.topMargin = Y;
                maskedContainer.setLayoutParams(lp);
            }
            coverImage.setLayoutParams(lp);
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) baseImage.getLayoutParams();
            if (lp2.width != parentWidth || lp2.height != parentWidth) {
                lp2.width = parentWidth;
                lp2.height = parentWidth;
                baseImage.setLayoutParams(lp2);
                shapeImage.setLayoutParams(lp2);
            }
            // Drawables and the mask are cleared first so the previous region's images do not stay
            // visible while the new ones load.
            baseImage.setImageDrawable(null);
            coverImage.setImageDrawable(null);
            shapeImage.setImageDrawable(null);
            maskedContainer.setMaskHolder(null);
            ImageLoader.getInstance().displayImage(region.ImgFileUrl, baseImage, baseOptions);
            ImageLoader.getInstance().displayImage(region.CoverFileUrl, coverImage, baseOptions);
            ImageLoader.getInstance().displayImage(region.ShapeFileUrl, shapeImage, baseOptions);
            ImageLoader.getInstance().displayImage(region.MaskFileUrl, new ViewSetNullAware(maskedContainer), nullDisplayOptions,
                    new MaskHolderRefreshListener(this));
        }
    }

    /**
     * Applies a style to the current region; photoContainer must exist, so showRegion has to run
     * first.
     */
    public void bindStyle(GoodsStyle style) {
        loadingView.setVisibility(GONE);
        if (style != null) {
            // Reference comparison: only the very same GoodsStyle object counts as unchanged, and
            // the flag is passed on to StylePicListener.
            boolean isSameStyle = currentGoodsStyle == style;
            currentGoodsStyle = style;
            // Clearing the old mask first avoids clipping with it while the new style mask loads.
            photoContainer.setMaskHolder(null);
            ImageLoader.getInstance().displayImage(style.MaskFileUrl, new ViewSetNullAware(photoContainer), nullDisplayOptions,
                    new StylePicListener(this, isSameStyle, style));
            contourImage.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(style.ContourUrl, contourImage, baseOptions);
            overlayOutImage.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(style.OverlayOutUrl, overlayOutImage, baseOptions);
            showMiniImages(style.MiniImgList);
        }
    }

    /**
     * Replaces the mini images with one center-cropped ImageView per entry, each placed at its own
     * scaled rectangle; an empty or null list hides the container.
     */
    private void showMiniImages(ArrayList<StyleMiniImg> miniImages) {
        miniImgContainer.removeAllViews();
        if (miniImages != null && miniImages.size() != 0) {
            int size = miniImages.size();
            FrameLayout.LayoutParams lp;
            ImageView imageView;
            StyleMiniImg miniImg;
            for (int i = 0; i < size; i++) {
                miniImg = miniImages.get(i);
                // Example at scale 2: an entry at X 100, Y 40 sized 300x200 becomes a 150x100 view
                // at margins 50, 20.
                lp = new FrameLayout.LayoutParams(Math.round(miniImg.W / scale), Math.round(miniImg.H / scale));
                lp.leftMargin = Math.round(miniImg.X / scale);
                lp.topMargin = Math.round(miniImg.Y / scale);
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(miniImg.ImgFlieUrl, imageView, baseOptions);
                miniImgContainer.addView(imageView, lp);
            }
            miniImgContainer.setVisibility(VISIBLE);
        }else {
            miniImgContainer.setVisibility(GONE);
        }
    }

    public MaskableFrameLayout getMaskableLayout() {
        return photoContainer;
    }

    /**
     * Returns true as soon as any slot has a tag under R.id.view_2, the same key photoTagKey
     * holds; returns false when showRegion has not run.
     */
    public boolean hasTaggedPhoto() {
        if (photoContainer != null) {
            int count = photoContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = photoContainer.getChildAt(i);
                if (child.getTag(R.id.view_2) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 对子view设置新的风格mask片。
     *
     * @param r 新的风格列表
     */
    final void setNewStylePicList(ArrayList<StylePic> r) {
        if (r != null) {
            // Photos are collected before the old slots are removed so that PicBatchListener can
            // receive them.
            ArrayList<PhotoInfo> fetched = getCurrentGroupViewPhotoInfo();
            // If no photos were placed, the drag prompt is shown; if any were, it is hidden.
            if (fetched.size() == 0) {
                notifyPhotosReset();
            } else {
                notifyPhotosChanged();
            }
            stylePics = r;
            loadedCount = 0;
            int total = stylePics.size();
            FrameLayout.LayoutParams lp;
            MatrixImageView imageView;
            PicBatchListener listener = new PicBatchListener(this, total, fetched);
            photoContainer.removeAllViews();
            for (int i = 0; i < total; i++) {
                StylePic pic = stylePics.get(i);
                // Size uses ceil so a slot is never smaller than its scaled region: W 301 at scale
                // 2 gives 151 rather than 150. Margins use round.
                lp = new FrameLayout.LayoutParams((int) Math.ceil(pic.W / scale), (int) Math.ceil(pic.H / scale));
                lp.leftMargin = Math.round(pic.X / scale);
                lp.topMargin = Math.round(pic.Y / scale);
                imageView = new MatrixImageView(activity);
                imageView.setOnMatrixChangeMListener(new PrintActionCallback(this));
                // CropToRegionProcessor uses this index tag to find the slot's StylePic.
                imageView.setTag(R.id.view_1, i);
                photoContainer.addView(imageView, lp);
                // Outside printing, the print flag is cleared for each new slot.
                if (!activity.isPrinting()) {
                    //非打印状态下重置标志位
                    activity.setPrintFlag(false);
                }
                // Each slot's mask goes through a ScaleToViewProcessor bound to that slot and
                // reports to one shared PicBatchListener that was given the total.
                ImageLoader.getInstance().displayImage(pic.MaskFileUrl, new ViewSetNullAware(imageView), processOptionsFor(imageView), listener);
            }
        }
    }

    /**
     * Collects the PhotoInfo tags of the slots in child order, skipping untagged ones; the list is
     * empty when no photo has been placed.
     */
    public ArrayList<PhotoInfo> getCurrentGroupViewPhotoInfo() {
        int total = photoContainer.getChildCount();
        ArrayList<PhotoInfo> fetched = new ArrayList<>();
        View child;
        PhotoInfo photoInfo;
        for(int i = 0; i < total; i++) {
            child = photoContainer.getChildAt(i);
            photoInfo = (PhotoInfo) child.getTag(photoTagKey);
            if (photoInfo != null) {
                fetched.add(photoInfo);
            }
        }
        return fetched;
    }

    /**
     * Takes photos from the front of paths and gives them to slots in order, removing each from
     * the caller's list. With 3 slots and 2 photos, slots 0 and 1 are filled and slot 2 is left as
     * it was; extra photos stay in paths.
     */
    final void fillPhotos(ArrayList<PhotoInfo> paths) {
        int total = stylePics.size();
        if (paths.size() == 0) {
            return;
        }
        StylePic pic;
        MatrixImageView imageView;
        PhotoInfo photoInfo;
        for (int i = 0; i < total; i++) {
            pic = stylePics.get(i);
            // photoContainer needs at least as many MatrixImageView children as stylePics has
            // entries.
            imageView = (MatrixImageView) photoContainer.getChildAt(i);
            if (paths.size() > 0) {
                photoInfo = paths.remove(0);
                imageView.setTag(photoTagKey, photoInfo);
                ImageLoader.getInstance().displayImage(photoInfo.toPath(), imageView, cropOptionsFor(imageView), new PhotoLoadingListener(pic.MaskFileUrl));
            }
            if (paths.size() == 0) {
                break;
            }
        }
    }

    /**
     * Reloads the photo of every tagged slot with noScale set and leaves untagged slots empty;
     * stylePics.get(i) requires the child count not to exceed the list size.
     */
    public void reloadPhotos() {
        if (stylePics.size() == 0 || photoContainer.getChildCount() == 0) {
            return;
        }
        int total = photoContainer.getChildCount();
        MatrixImageView imageView;
        PhotoInfo photoInfo;
        for (int i = 0; i < total; i++) {
            imageView = (MatrixImageView) photoContainer.getChildAt(i);
            photoInfo = (PhotoInfo) imageView.getTag(photoTagKey);
            if (photoInfo != null) {
                ImageLoader.getInstance().displayImage(photoInfo.toPath(), imageView, cropOptionsFor(imageView), new PhotoLoadingListener
                        (stylePics.get(i).MaskFileUrl, true));
            }
        }
    }

    /**
     * Resets the transform of every slot that shows a drawable, clears the change flag, and
     * recomputes the star level.
     */
    public void recycleViews() {
        MatrixImageView imageView;
        for (int i = 0; i < photoContainer.getChildCount(); i++) {
            imageView = (MatrixImageView) photoContainer.getChildAt(i);
            if (imageView != null && imageView.getDrawable() != null) {
                imageView.resetMatrix();
            }
        }
        if (activity != null) {
            activity.setHasChanges(false);
        }
        updateStarLevel();
    }

    /**
     * Rates only the first slot: its source pixel size from sizeCache is compared with the slot's
     * region size, then divided by the region Margin and the view's getScale().
     */
    public void updateStarLevel() {
        ArrayList<BaseConfig.SysEvaluation> evaluations = activity.getSysEvaluations();
        if (photoContainer == null || stylePics.size() == 0 || evaluations == null || evaluations.size() == 0) {
            return;
        }
        StylePic width = stylePics.get(0);
        MatrixImageView image = (MatrixImageView) photoContainer.getChildAt(0);
        // If any piece is missing (no photo, no drawable, or no cached size yet), the current star
        // level stays as it is.
        if (width == null || image == null || image.getDrawable() == null) {
            return;
        }
        BaseConfig.SysEvaluation evaluation = null;
        PhotoInfo scale = (PhotoInfo) image.getTag(this.photoTagKey);
        if (scale == null) {
            return;
        }
        ImageSize scaleWidth = (ImageSize) sizeCache.get(scale.toPath());
        if (scaleWidth == null) {
            return;
        }
        // Example: a 3000x2000 photo in a 1500x1200 slot gives min(2.0, 1.67) = 1.67; with Margin
        // 1 and getScale() 1, the result is 1.67.
        float imageScale = Math.min(scaleWidth.getWidth() * 1.0F / width.W, scaleWidth.getHeight() * 1.0F / width.H)
                / this.skuRegion.Margin / image.getScale();
        int level = 1;

        // The first evaluation in list order whose value is at most imageScale gives the level, so
        // the list order decides the result; if none matches, the level stays 1.
        for(int i = 0; i < evaluations.size(); ++i) {
            evaluation = (BaseConfig.SysEvaluation)evaluations.get(i);
            if (imageScale >= evaluation.value) {
                level = evaluation.key;
                break;
            }
        }

        if (this.activity != null) {
            this.activity.setStarLevel(level);
        }
    }

    /**
     * Assigns photos at random without repeats until every photo is used, then refills the pool.
     * With 2 photos and 3 slots, the first two slots get both photos in random order and the third
     * gets either one.
     */
    public void fillRandomPhotos(ArrayList<PhotoInfo> fetched) {
        if (stylePics.size() == 0 || fetched.size() == 0) {
            return;
        }
        // Works on a copy so the caller's list is not changed.
        ArrayList<PhotoInfo> temp = new ArrayList<>(fetched.size());
        temp.addAll(fetched);
        Random random = new Random();
        MatrixImageView imageView;
        PhotoInfo photoInfo;
        int total = photoContainer.getChildCount();
        for (int i = 0; i < total; i++) {
            imageView = (MatrixImageView) photoContainer.getChildAt(i);
            // The index tag is rewritten so CropToRegionProcessor still matches each slot with its
            // StylePic.
            imageView.setTag(R.id.view_1, i);
            int position = random.nextInt(temp.size());
            photoInfo = temp.remove(position);
            if (temp.size() == 0) {
                temp.addAll(fetched);
            }
            imageView.setTag(photoTagKey, photoInfo);
            ImageLoader.getInstance().displayImage(photoInfo.toPath(), imageView, cropOptionsFor(imageView), new PhotoLoadingListener(stylePics
                    .get(i).MaskFileUrl));
        }
        notifyPhotosChanged();
    }

    /**
     * Set to the number of exit animations that animatePhotosOut started.
     */
    int pendingAnimCount = 0;

    /**
     * Toggles the region: if any slot holds a photo, all placed photos fly out and the slots are
     * emptied; otherwise the slots are filled at random from the selected photos.
     */
    public void animatePhotosOut(ViewGroup parent) {
        ArrayList<PhotoInfo> fetched = PhotoPicker.getInstance().getSelectedPhotos();
        final int total = stylePics.size();
        if (total == 0) {
            return;
        }
        MatrixImageView imageView;
        int[] parentInWindowLoc = new int[2];
        parent.getLocationInWindow(parentInWindowLoc);
        // parent is emptied so it can host the animated copies; its window position is read
        // beforehand.
        parent.removeAllViews();
        if (hasTaggedPhoto()) {
            Random random = new Random();
            final ArrayList<Animator> animators = new ArrayList<>();
            View anim;
            ObjectAnimator transAnim;
            int defaultDuration = 1000;
            FrameLayout.LayoutParams lp;
            StylePic pic;
            int total2 = photoContainer.getChildCount();
            for (int i = 0; i < total2; i++) {
                imageView = (MatrixImageView) photoContainer.getChildAt(i);
                PhotoInfo photoInfo = (PhotoInfo) imageView.getTag(photoTagKey);
                if (photoInfo == null) {
                    continue;
                }
                pic = stylePics.get(i);
                lp = new FrameLayout.LayoutParams(Math.round(pic.W / scale), Math.round(pic.H / scale));
                // Copies are placed in parent coordinates, so rect's left and top are added to the
                // slot offset.
                lp.leftMargin = Math.round(pic.X / scale) + rect.left;
                lp.topMargin = Math.round(pic.Y / scale) + rect.top;
                anim = new ImageView(activity);
                anim.setLayoutParams(lp);
                ((ImageView)anim).setImageDrawable(imageView.getDrawable());
                parent.addView(anim);
                // Each copy drops by the parent's window y plus its height, fades from 0.9 to 0.2,
                // and turns by 0 to 89 degrees, all over one second.
                transAnim = ObjectAnimator.ofPropertyValuesHolder(anim,
                        PropertyValuesHolder.ofFloat("translationY", parentInWindowLoc[1] + parent.getHeight()),
                        PropertyValuesHolder.ofFloat("alpha", 0.9f, 0.2f),
                        PropertyValuesHolder.ofFloat("rotation", random.nextInt(90))).setDuration(defaultDuration);
                animators.add(transAnim);
                // The slot is untagged and recycled right after its copy is built.
                imageView.setTag(photoTagKey, null);
                imageView.setTag(R.id.view_1, i);
                imageView.recycle();
            }
            // All animators share one RemoveViewsListener.
            Animator.AnimatorListener removeListener = new RemoveViewsListener(this, parent);
            final int animatorCount = pendingAnimCount = animators.size();
            ObjectAnimator animator;
            for (int i = 0; i < animatorCount; i++) {
                animator = (ObjectAnimator) animators.get(i);
                animator.addListener(removeListener);
                animator.start();
            }
            notifyPhotosReset();
            return;
        }
        fillRandomPhotos(fetched);
    }

    /**
     * photoPosition indexes the selected photos and imagePosition indexes the slot; a negative or
     * out-of-range index does nothing.
     */
    public void replacePhoto(final int photoPosition, final int imagePosition) {
        if (imagePosition < 0 || photoPosition < 0 || photoContainer == null) {
            return;
        }
        MatrixImageView imageView = (MatrixImageView) photoContainer.getChildAt(imagePosition);
        if (imageView == null) {
            return;
        }
        ArrayList<PhotoInfo> fetched = PhotoPicker.getInstance().getSelectedPhotos();
        if (fetched.size() <= photoPosition || stylePics.size() <= imagePosition) {
            return;
        }
        PhotoInfo photoInfo = fetched.get(photoPosition);
        // Compared by reference: picking the same PhotoInfo object again leaves the slot and the
        // change flag untouched.
        if (imageView.getTag(photoTagKey) != photoInfo) {
            imageView.setTag(photoTagKey, photoInfo);
            ImageLoader.getInstance().displayImage(photoInfo.toPath(), imageView, cropOptionsFor(imageView), new PhotoLoadingListener
                    (stylePics.get(imagePosition).MaskFileUrl));
            notifyPhotosChanged();
        }
    }

    /**
     * Both notify methods clear the change flag; they differ only in hiding or showing the drag
     * prompt.
     */
    final void notifyPhotosChanged() {
        if (activity != null) {
            activity.hideDragPrompt();
            activity.setHasChanges(false);
        }
    }

    final void notifyPhotosReset() {
        if (activity != null) {
            activity.showDragPrompt();
            activity.setHasChanges(false);
        }
    }

    /**
     * Drops view references and masks, so no layout or photo calls may follow; clearing the static
     * sizeCache empties it for every instance.
     */
    public void destroy() {
        baseImage = null;
        if (maskedContainer != null) {
            maskedContainer.clearMask();
            maskedContainer = null;
        }
        coverImage = null;
        shapeImage = null;
        loadingView = null;
        contourImage = null;
        overlayContainer = null;
        if (photoContainer != null) {
            photoContainer.clearMask();
            photoContainer = null;
        }
        overlayOutImage = null;
        overlayFrame = null;
        miniImgContainer = null;
        baseOptions = null;
        nullDisplayOptions = null;
        sizeCache.clear();
    }

    /**
     * Per-slot photo listener: maskUrl is that slot's style mask, and noScale chooses
     * setImageBitmapNon over setImageBitmap when the bitmap is set directly.
     */
    public class PhotoLoadingListener extends SimpleImageLoadingListener {
        final StyleRegionView owner = StyleRegionView.this;
        private final String maskUrl;
        private boolean noScale = false;

        public PhotoLoadingListener(String url) {
            maskUrl = url;
        }

        public PhotoLoadingListener(String url, boolean noScale) {
            maskUrl = url;
            this.noScale = noScale;
        }

        @Override
        public void onLoadingStarted(String imageUri, View aware) {
            if (activity != null) {
                // The loading indicator appears only when DesignConfig has a positive count for
                // this region's PosType.
                int count = DesignConfig.getInstance().getCount(skuRegion.PosType);
                if (count > 0) {
                    activity.showDefaultLoading();
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View aware) {
            if (activity != null) {
                activity.dismissLoading();
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View aware, FailReason failReason) {
            if (activity != null) {
                activity.dismissLoading();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View aware, final Bitmap loadedImage) {
            // The view passed in must be a MatrixImageView.
            final MatrixImageView imageView = (MatrixImageView) aware;
            // With a bitmap and a positive count, processing runs on a parallel AsyncTask
            // executor; otherwise the bitmap, even a null one, is set directly and loading is
            // dismissed.
            if (loadedImage != null && DesignConfig.getInstance().getCount(skuRegion.PosType) > 0) {
                android.support.v4.os.AsyncTaskCompat.executeParallel(new BitmapProcessTask(this, loadedImage, imageView));

            } else {
                if (noScale) {
                    imageView.setImageBitmapNon(loadedImage);
                } else {
                    imageView.setImageBitmap(loadedImage);
                }
                if (activity != null) {
                    activity.dismissLoading();
                }

            }
            // After each photo, the slot's mask is loaded again at the view's current size through
            // a slot-bound ScaleToViewProcessor, unless the slot's matrix is locked.
            if (!TextUtils.isEmpty(maskUrl)) {
                ImageSize size = new ImageSize(aware.getWidth(), aware.getHeight());
                if (!imageView.isMatrixLocked()) {
                    ImageLoader.getInstance().loadImage(maskUrl, size, processOptionsFor(imageView), new MaskBitmapListener(this, imageView));
                }
            }
        }

    }
}
