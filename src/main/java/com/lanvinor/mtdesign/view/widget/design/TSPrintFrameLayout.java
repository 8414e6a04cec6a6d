/*
 * Renders each page of a design off screen at an enlarged output size and uploads the results page
 * by page. startSave records which regions carry a photo and posts them to the works-add URL;
 * pages are then handled in userExt.Source order, with currentIndex as the cursor. saveCurrentPage
 * rebuilds the matching region as stacked mask, overlay, text and mini layers scaled by
 * marginScale. Each pic layer's ScaleLayoutListener counts pendingCount down until
 * notifyCompletion runs. ImageUploadHandler then either advances currentIndex and calls
 * saveCurrentPage again or finishes, and responseHandler stays non-null while a request is
 * running.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.NullBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.GoodsStyle;
import com.lanvinor.mtdesign.http.model.PhotoInfo;
import com.lanvinor.mtdesign.http.model.StyleMiniImg;
import com.lanvinor.mtdesign.http.model.StylePic;
import com.lanvinor.mtdesign.http.model.StyleTxt;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.http.model.request.IWorksUserExtReq;
import com.lanvinor.mtdesign.http.model.response.IWorksImageRes;
import com.lanvinor.mtdesign.http.model.response.IWorksUserExtRes;
import com.lanvinor.mtdesign.view.ui.activity.DesignActivity;

import app.data.ConfigManager;
import app.http.FormRequestEntity;
import constant.AppConfig;

import java.util.ArrayList;

/**
 * Special layout can save the current design layout to a bitmap.
 */
public class TSPrintFrameLayout extends FrameLayout {

    /**
     * Pairs the photo shown in one editor image slot with the display matrix it had there, so the
     * same framing can be applied to the output image.
     */
    public static class PagePhoto {
        public Matrix matrix;
        public PhotoInfo photo;

        public PagePhoto(Matrix matrix, PhotoInfo photo) {
            this.matrix = matrix;
            this.photo = photo;
        }
    }

    DesignActivity activity;
    AsyncHttpClient httpClient;
    private FrameLayout pageContainer;
    /** The saved photos matrix SparseArray */
    private SparseArray<PagePhoto> pageMatrices;
    /** Save 98 progress for photo saving and other for uploading progress */
    private final int progressBase = 98, progressFactor = 2;
    private ProgressDialog progressDialog;

    /** The save style, size, image options */
    private GoodsStyle currentStyle;
    /**
     * Region and editor scale of the page being rendered; ScaleLayoutListener reads scale and
     * marginScale to rescale photo translations.
     */
    GoodsSku.SkuRegion skuRegion;
    float scale;
    int marginScale;
    /**
     * Loader options for the off-screen render: images are decoded unscaled and
     * NullBitmapDisplayer is set, since they are fetched with loadImageSync and placed into views
     * by hand.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).displayer(new NullBitmapDisplayer()).build();
    /** The current saving page, pending pic layers */
    WorksUserExt userExt;
    /**
     * currentIndex points into userExt.Source; pendingCount is the number of pic layers still
     * waiting for their first layout pass.
     */
    int currentIndex = 0, pendingCount = 0;
    /**
     * Non-null from the moment a works or upload request is sent until its result clears it;
     * startSave refuses to start while it is set.
     */
    AsyncHttpResponseHandler responseHandler;

    /** The save request in running. */
    public boolean isRequesting() {
        return responseHandler != null;
    }

    public TSPrintFrameLayout(Context context) {
        super(context);
    }

    public TSPrintFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSPrintFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Start the save task, collect the sku cut sku region. */
    public void startSave(FrameLayout group, final GoodsSku sku) {
        // Nothing happens without a SKU, with an empty page container, or while another save is in
        // flight.
        if (sku == null || group.getChildCount() == 0 || responseHandler != null) {
            return;
        }

        activity = (DesignActivity) getContext();
        pageContainer = group;
        // Collect the sku cut region
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Every child must be a StyleRegionView; the PosType of each one holding a tagged photo
        // goes into the request, in child order.
        for (int i = 0; i < pageContainer.getChildCount(); i++) {
            StyleRegionView regionView = (StyleRegionView) pageContainer.getChildAt(i);
            if (regionView.hasTaggedPhoto()) {
                list.add(regionView.getSkuRegion().PosType);
            }
        }

        // With no tagged photo, no request is sent and the loading view is never shown.
        if (list.size() != 0) {
            // Start upload sku data
            if (httpClient == null) {
                // One client is kept across saves, with a three-minute (180000 ms) connect
                // timeout; cancelRequests discards it so the next save builds a fresh one.
                httpClient = new AsyncHttpClient();
                httpClient.setConnectTimeout(3 * 60 * 1000);
            }

            activity.showLoadingCancelable(false);
            responseHandler = new UserExtCallback(this, IWorksUserExtRes.class);
            httpClient.post(activity, AppConfig.worksAddUrl,
                    new IWorksUserExtReq(sku.ColorId, sku.BuildId, sku.GoodsId, sku.SizeId, list), responseHandler);
        }
    }

    /** Find and parse the photo information for each layout. */
    private static SparseArray<PagePhoto> collectPages(StyleRegionView regionView) {
        // Keys are child positions in the region's mask layout, and only children tagged with a
        // PhotoInfo under R.id.view_2 get an entry; addPicLayers pairs key i with PicList entry i.
        SparseArray<PagePhoto> pageMatrices = new SparseArray<PagePhoto>();
        MaskableFrameLayout maskableLayout = regionView.getMaskableLayout();
        for (int j = 0; j < maskableLayout.getChildCount(); j++) {
            MatrixImageView imageView = (MatrixImageView) maskableLayout.getChildAt(j);
            PhotoInfo photoInfo = (PhotoInfo) imageView.getTag(R.id.view_2);
            if (photoInfo != null) {
                pageMatrices.put(j, new PagePhoto(imageView.getDisplaySuppMatrixMatrix(), photoInfo));
            }
        }
        return pageMatrices;
    }

    /** Find the current local sku region. */
    private StyleRegionView getCurrentLayout() {
        // Requires userExt to be set and currentIndex to be within Source; returns the first child
        // whose region PosType matches that entry, or null.
        int posType = userExt.Source.get(currentIndex).PosType;
        for (int i = 0; i < pageContainer.getChildCount(); i++) {
            StyleRegionView regionView = (StyleRegionView) pageContainer.getChildAt(i);
            if (posType == regionView.getSkuRegion().PosType) {
                return regionView;
            }
        }
        return null;
    }

    /** Save current sku image, restore the style, cross and photos. */
    final void saveCurrentPage() {
        StyleRegionView layout = getCurrentLayout();
        // With no matching region the save stops here, and the in-flight marker is cleared so
        // startSave can run again.
        if (layout == null) {
            responseHandler = null;
            activity.dismissLoading();
            return;
        }

        String prompt = activity.getString(R.string.prompt_save_design_p, currentIndex + 1, userExt.Source.size());
        activity.showLoadingDialog(prompt, false);

        this.pageMatrices = collectPages(layout);
        this.currentStyle = layout.getCurrentGoodsStyle();
        this.skuRegion = layout.getSkuRegion();
        this.scale = layout.getScale();

        // Pre-calculate the output size
        this.marginScale = (int) Math.ceil(skuRegion.Margin);
        // Margin is rounded up to a whole factor and the region's pixel size is multiplied by it;
        // e.g. Margin 1.2 gives 2, so a 600x800 region renders at 1200x1600.
        int mWidth = skuRegion.W * marginScale;
        int mHeight = skuRegion.H * marginScale;

        // Start create layers.
        LayoutParams lp = new LayoutParams(mWidth, mHeight);
        MaskableFrameLayout maskLayout = new MaskableFrameLayout(getContext());
        ImageView overlayImage = new ImageView(getContext());
        FrameLayout textLayer = new FrameLayout(getContext());
        FrameLayout miniLayer = new FrameLayout(getContext());

        // Setup the mask and overlay frames
        Bitmap mask = ImageLoader.getInstance().loadImageSync(currentStyle.MaskFileUrl, imageOptions);
        // A mask or overlay that fails to load is simply left out, and the page is still rendered.
        if (mask != null) {
            maskLayout.setMaskHolder(new BitmapDrawable(getResources(), mask));
        }
        Bitmap cover = ImageLoader.getInstance().loadImageSync(currentStyle.OverlayOutUrl, imageOptions);
        if (cover != null) {
            overlayImage.setImageBitmap(cover);
        }
        // Now setup mini frame
        addMiniImages(miniLayer, currentStyle.MiniImgList);

        // Add the pic layers at last which had separated asynchronous tasks
        boolean result = addPicLayers(maskLayout, currentStyle.PicList, pageMatrices);
        if (result) {
            // Every layer gets the full output size, and later children draw on top, so mini
            // images cover the text, the overlay and the masked photos.
            FrameLayout group = new FrameLayout(getContext());
            group.addView(maskLayout, lp);
            group.addView(overlayImage, lp);
            group.addView(textLayer, lp);
            group.addView(miniLayer, lp);
            // Drops the previous page's render before adding this one.
            removeAllViews();
            addView(group, lp);
        } else {
            // Failed to get pic layer, abort sku current
            responseHandler = null;
            activity.dismissLoading();
        }
    }

    /** Create the temporary bitmap, wait until it's ready. */
    static Bitmap createBitmapSafely(int Width, int Height, Bitmap.Config config) {
        // On OutOfMemoryError this asks for garbage collection and finalization, then retries once
        // and returns null if that also fails.
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(Width, Height, config);
        } catch (OutOfMemoryError e) {
            System.gc();
            System.runFinalization();
            try {
                bmp = Bitmap.createBitmap(Width, Height, config);
            } catch (OutOfMemoryError e2) {
                bmp = null;
            }
        }
        return bmp;
    }

    /** The save task finished, start the next page or upload data. */
    final void notifyCompletion() {
        activity.runOnUiThread(new SnapshotRunnable(this));
    }

    /** Add all pic layers and transform the photo. */
    private boolean addPicLayers(FrameLayout maskLayout, ArrayList<StylePic> pics, SparseArray<PagePhoto> pageMatrices) {
        // Without pics or photo data the mask layer is hidden, and the false result makes
        // saveCurrentPage abort the page.
        if (pics == null || pics.size() == 0 || pageMatrices == null) {
            maskLayout.setVisibility(View.GONE);
            return false;
        }

        // Scale all photo to best size
        pendingCount = pageMatrices.size();
        // pendingCount is set before any pic view exists, because each ScaleLayoutListener
        // decrements it once after its first layout.
        for (int i = 0, j = pics.size(); i < j; i++) {
            final PagePhoto pagePhoto = pageMatrices.get(i);
            if (pagePhoto != null) {
                StylePic pic = pics.get(i);
                // Pic geometry is in region pixels and is scaled by the same marginScale as the
                // layer; e.g. X 40 and W 300 at factor 2 give leftMargin 80 and width 600.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pic.W * marginScale, pic.H * marginScale);
                lp.leftMargin = pic.X * marginScale;
                lp.topMargin = pic.Y * marginScale;
                MatrixImageView imageView = new MatrixImageView(getContext());
                imageView.setLayoutParams(lp);

                // loadImageSync blocks until the photo is decoded; a photo that cannot be loaded
                // aborts the whole page.
                Bitmap photo = ImageLoader.getInstance().loadImageSync(pagePhoto.photo.toPath(), imageOptions);
                if (photo == null) {
                    return false;
                }
                // An empty MaskFileUrl means the photo is drawn without a mask.
                Bitmap mask = TextUtils.isEmpty(pic.MaskFileUrl) ? null : ImageLoader.getInstance().loadImageSync(pic.MaskFileUrl, imageOptions);
                imageView.setImageWithMask(photo, mask);
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ScaleLayoutListener(this, imageView, pagePhoto));
                maskLayout.addView(imageView);
            }
        }

        return true;
    }

    /** Add mini images & complete flash layout. */
    private void addMiniImages(FrameLayout miniLayout, ArrayList<StyleMiniImg> miniImages) {
        if (miniLayout == null || miniImages == null || miniImages.size() == 0) {
            miniLayout.setVisibility(View.GONE);
            return;
        }

        // Mini images that fail to load are skipped; coordinates are cast to int before
        // multiplying, so W 10.7 with factor 2 gives 20.
        for (int i = 0, j = miniImages.size(); i < j; i++) {
            StyleMiniImg mini = miniImages.get(i);
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(mini.ImgFlieUrl, imageOptions);
            if (bitmap != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) mini.W * marginScale,
                        (int) mini.H * marginScale);
                lp.leftMargin = (int) mini.X * marginScale;
                lp.topMargin = (int) mini.Y * marginScale;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
                miniLayout.addView(imageView, lp);
            }
        }
    }

    /** Add the text layer. */
    private void addTextLayers(FrameLayout textLayout, ArrayList<StyleTxt> texts) {
        if (textLayout == null || texts == null || texts.size() == 0) {
            textLayout.setVisibility(View.GONE);
            return;
        }

        for (int i = 0, j = texts.size(); i < j; i++) {
            StyleTxt style = texts.get(i);
            // text View should create here
            LayoutParams lp = new FrameLayout.LayoutParams(Math.round(style.W * scale * marginScale),
                    Math.round(style.H * scale * marginScale));
            lp.leftMargin = Math.round(style.X * scale * marginScale);
            lp.topMargin = Math.round(style.Y * scale * marginScale);
            TextView textView = new TextView(getContext());
            textView.setText(style.ContentTxt);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(style.FontSize * scale * marginScale));
            textView.setGravity(StyleTxt.transAlign2Gravity(style.Alignment));
            // font color
            textView.setTextColor(style.mTextColor);
            // set font
            Typeface typeface = ConfigManager.getInstance().getTypeface(activity.getApplicationContext(), style.mTypefaceIndex);
            textView.setTypeface(typeface);
            // set rotation
            ViewHelper.setRotation(textView, style.degree);

            textLayout.addView(textView, lp);
        }
    }

    /** Upload each saved bitmap to the Internet. */
    void uploadImage(String path, String base64Data) {
        // Replaces the works-add handler as the in-flight marker; the request is tagged with the
        // upload URL so that CancelClickListener can cancel just this kind of request.
        responseHandler = new ImageUploadHandler(this, IWorksImageRes.class, path);
        // The upload is bound to the SaveId of the current Source entry, and UploadListener
        // reports body progress and errors.
        FormRequestEntity entity = new FormRequestEntity(new UploadListener(this, path), userExt.Source.get(currentIndex).SaveId, base64Data);
        httpClient.post(activity, AppConfig.uploadUrl, entity, null, responseHandler).setTag(AppConfig.uploadUrl);
    }

    final void showProgressDialog() {
        // Exceptions while building or showing the dialog are caught and dropped, so the upload
        // that PrintSaveRunnable starts next still runs.
        try {
            // One dialog is reused until dismissProgressDialog drops it; the title, the 0-100
            // range and the positive button, which acts as cancel, are reset on every call.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }

            String title = activity.getString(R.string.prompt_save_design_s, currentIndex + 1, userExt.Source.size());
            progressDialog.setTitle(title);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgressNumberFormat(null);
            progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, activity.getString(R.string.cancel), new CancelClickListener(this));
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    final void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /** Update the current saving/uploading progress */
    void updateProgress(boolean upload, long current, long total) {
        if (progressDialog != null) {
            // Saving fills 0-98 and uploading 98-100, using integer division; e.g. saving 50 of
            // 100 gives 49, and uploading 500 of 1000 gives 1 + 98 = 99. total must be non-zero.
            int mProgress = upload ? (int) (current * progressFactor / total + progressBase) : (int) (current * progressBase
                    / total);
            progressDialog.setProgress(mProgress);
        }
    }

    /** Release all resources after the operation is canceled. */
    public void cancelRequests() {
        dismissProgressDialog();
        // Aborts every request on the client, not only tagged uploads, and clears the in-flight
        // marker so a new save may start.
        responseHandler = null;
        if (httpClient != null) {
            httpClient.cancelAllRequests(true);
            httpClient = null;
        }
    }
}
