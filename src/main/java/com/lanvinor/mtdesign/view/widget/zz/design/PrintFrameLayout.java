/*
 * Composes a print-sized copy of a design as stacked child views, turns it into PNG bytes and
 * uploads them Base64-encoded while a progress dialog is shown. bind stores a PrintConfigBuilder,
 * creates the HTTP client and a main-looper Handler, then posts the works request. buildLayers
 * stacks masked photos, the overlay frame, text and small images. captureBitmap draws that stack
 * into a bitmap, cacheBitmap saves it as PNG in the image-loader disk cache, and uploadBytes sends
 * the bytes. All layer geometry is multiplied by the first workspace region's margin rounded up.
 * requestHandler marks the request in flight, and release cancels everything and drops config.
 */
package com.lanvinor.mtdesign.view.widget.zz.design;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import constant.AppConfig;
import app.http.FormRequestEntity;
import cache.CacheManager;
import mask.MaskLoadListener;
import app.data.ConfigManager;
import app.util.FileUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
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
import com.lanvinor.mtdesign.view.widget.design.MaskableFrameLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 打印框架布局
 *
 */
public class PrintFrameLayout extends FrameLayout {

    /**
     * Holder of everything a print needs, filled by chained setters after create(). Its fields are
     * public and read directly by the layout. Any field left unset stays null, and scale stays 0,
     * which zeroes every text size and position.
     */
    public static class PrintConfigBuilder {
        public GoodsSku sku;
        public GoodsSku.Size size;
        public WorksUserExt userExt;
        public GoodsStyle style;
        public ArrayList<StyleTxt> textList;
        /**
         * Its children carry PhotoInfo tags; addPictureLayers reads them by index.
         */
        public ViewGroup container;
        /**
         * Supplies the preview bitmap and, through its container, the SlideColorTouchView children
         * whose colour bitmaps fill unmasked photo slots.
         */
        public TouchTargetHolder touchManager;
        /**
         * Extra factor applied only to text geometry and font size, on top of the rounded region
         * margin.
         */
        public float scale;

        private PrintConfigBuilder() {

        }

        public static PrintConfigBuilder create() {
            return new PrintConfigBuilder();
        }

        public PrintConfigBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public PrintConfigBuilder setSku(GoodsSku sku) {
            this.sku = sku;
            return this;
        }

        public PrintConfigBuilder setStyle(GoodsStyle style) {
            this.style = style;
            return this;
        }

        public PrintConfigBuilder setTextList(ArrayList<StyleTxt> textList) {
            this.textList = textList;
            return this;
        }

        public PrintConfigBuilder setTouchManager(TouchTargetHolder touchManager) {
            this.touchManager = touchManager;
            return this;
        }

        public PrintConfigBuilder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public PrintConfigBuilder setUserExt(WorksUserExt userExt) {
            this.userExt = userExt;
            return this;
        }

        public PrintConfigBuilder setSize(GoodsSku.Size size) {
            this.size = size;
            return this;
        }
    }

    /**
     * Set from the context on every bind; also the owner for dialogs, loading indicators and
     * requests.
     */
    DesignActivity activity;
    PrintConfigBuilder config;
    private AsyncHttpClient httpClient;
    protected Handler mHandler;

    /**
     * Handler of the request currently in flight, or null; it is the only guard against duplicate
     * works requests.
     */
    AsyncHttpResponseHandler requestHandler;
    private ProgressDialog pDialog;

    /**
     * Upload progress fills 0 to 98 percent, and the caching phase adds up to mPDMultiply more on
     * top of this base, so it ends at 100.
     */
    private final int pdProgressBase = 98;
    private final int mPDMultiply = 2;
    private final int mPDMinValue = 0;
    private final int mPDUnit = 1;

    /**
     * Memory and disk caching, used for the remote mask, overlay and small images.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * Memory-only caching, used for the user's photos loaded by path.
     */
    private DisplayImageOptions memoryOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();

    /**
     * Returns a uniformly scaled, filtered copy and recycles src, so callers must not touch src
     * afterwards; scale 0.5 on a 400x300 bitmap gives 200x150.
     */
    private Bitmap scaleBitmap(Bitmap src, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap dstBmp = Bitmap.createBitmap(src, 0, 0,  src.getWidth(), src.getHeight(), matrix, true);
        src.recycle();
        return dstBmp;
    }

    /**
     * True from the moment fetchUserExt or postImage stores a handler until requestHandler is
     * cleared, as release does.
     */
    public boolean hasPendingRequest() {
        return null != requestHandler;
    }

    public PrintFrameLayout(Context context) {
        super(context);
    }

    public PrintFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrintFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Casts the context to DesignActivity, so the layout must live in that activity or this throws
     * ClassCastException. activity and config are stored before the null check, so a null config
     * or SKU still replaces the previous one but starts nothing. The client and Handler are
     * created once and reused across binds, and are rebuilt after release.
     */
    public void bind(PrintConfigBuilder configBuilder) {
        activity = (DesignActivity) getContext();
        config = configBuilder;
        if (null == config || null == config.sku) {
            return;
        }
        if (null == httpClient) {
            httpClient = new AsyncHttpClient();
        }
        // 60 000 ms connect timeout, reapplied on every bind.
        httpClient.setConnectTimeout(1000 * 60);
        if (null == mHandler) {
            // Messages to this Handler run on the activity's main thread, where views may be
            // touched.
            mHandler = new Handler(activity.getMainLooper(), new MainHandlerCallback(this));
        }
        fetchUserExt();
    }

    /**
     * The SKU must hold at least one workspace, since get(0) is unchecked here and in every sizing
     * method.
     */
    final void buildLayers() {
        if (null == config || null == config.sku || null == config.style) {
            return;
        }
        GoodsSku.SkuRegion region = config.sku.Workspaces.get(0);
        // The margin is rounded up first, so 2.3 becomes 3 and a 200x150 region yields a 600x450
        // layer.
        int margin = (int) Math.ceil(region.Margin);
        int width = region.W * margin;
        int height = region.H * margin;
        FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(width, height);

        // Each layer gets its own container so an empty one can be hidden alone.
        MaskableFrameLayout cropContainer = new MaskableFrameLayout(getContext());
        ImageView frameImageView = new ImageView(getContext());
        FrameLayout textContainer = new FrameLayout(getContext());
        FrameLayout miniImgContainer = new FrameLayout(getContext());

        // loadImageSync blocks the calling thread until the mask is loaded; a failed load leaves
        // the photo layer unmasked.
        Bitmap maskBitmap = ImageLoader.getInstance().loadImageSync(config.style.MaskFileUrl, displayOptions);
        if (null != maskBitmap) {
            cropContainer.setMask(new BitmapDrawable(getResources(), maskBitmap), width, height);
        }
        // A failed overlay load leaves the frame view empty rather than aborting the build.
        Bitmap frameBitmap = ImageLoader.getInstance().loadImageSync(config.style.OverlayOutUrl, displayOptions);
        if (null != frameBitmap) {
            frameImageView.setImageBitmap(frameBitmap);
        }

        // Fill order is free, but the addView order below is not: later children draw on top, so
        // photos sit under the frame, with text and small images above both.
        addPictureLayers(cropContainer, config.style.PicList, config.container);
        addMiniImageLayers(miniImgContainer, config.style.MiniImgList);
        addTextLayers(textContainer, config.textList);

        FrameLayout canvas = new FrameLayout(getContext());
        canvas.addView(cropContainer, fullParams);
        canvas.addView(frameImageView, fullParams);
        canvas.addView(textContainer, fullParams);
        canvas.addView(miniImgContainer, fullParams);
        // The listener is attached before the stack joins this layout, so it is in place for the
        // stack's first layout pass; it gets both this layout and the stack.
        canvas.getViewTreeObserver().addOnGlobalLayoutListener(new PrintLayoutListener(this, canvas));

        // If this layout was empty, the stack becomes child 0, the child that captureBitmap draws.
        addView(canvas, fullParams);
    }

    /**
     * Reads config and its SKU without checks, so it must not run after release has cleared
     * config.
     */
    final void renderInBackground() {
        GoodsSku.SkuRegion region = config.sku.Workspaces.get(0);
        int margin = (int) Math.ceil(region.Margin);
        new RenderTask(this, margin, region).execute();
    }

    /**
     * Null does nothing and leaves the loading indicator shown; any other value must be a byte
     * array or the cast throws.
     */
    private void uploadBytes(Object bs) {
        if (null != bs) {
            activity.dismissLoading();
            showProgressDialog();
            byte[] bytes = (byte[]) bs;
            // Base64.DEFAULT output, line breaks included, is rewritten with '+' to '-', '/' to
            // '_' and padding '=' to a space, so "ab+/cd==" is sent as "ab-_cd  ".
            String base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
                    .replace('+', '-').replace('/', '_').replace('=', ' ');
            // The first source's file URL is also the disk-cache key used in cacheBitmap, and it
            // is handed on to PostImageHandler.
            String key = config.userExt.Source.get(0).FileUrl;
            postImage(key, base64);
        }
    }

    /**
     * Renders child 0 into a new ARGB_8888 bitmap of the same region-times-margin size that
     * buildLayers used, so the stack fills it exactly. Returns null when there is no child, config
     * or SKU.
     */
    final Bitmap captureBitmap() {
        Bitmap bitmap = null;
        if (null != getChildAt(0) && null != config && null != config.sku) {
            GoodsSku.SkuRegion region = config.sku.Workspaces.get(0);
            int margin = (int) Math.ceil(region.Margin);
            bitmap = Bitmap.createBitmap(region.W * margin, region.H * margin, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            getChildAt(0).draw(canvas);
        }
        return bitmap;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 95 has no effect. The bytes are
     * saved in the image-loader disk cache under the first source's file URL, and the bitmap is
     * recycled once save returns. Bytes are returned only when that save succeeds; otherwise,
     * including after an exception, it hides the loading indicator, removes the key from the
     * cache, cancels uploads and returns null.
     */
    private byte[] cacheBitmap(Bitmap bitmap) {
        if (null == bitmap || null == config || null == config.userExt) { return null; }

        byte[] bytes = null;
        boolean result = false;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 95, baos);
            bytes = baos.toByteArray();
            result = ImageLoader.getInstance().getDiskCache().save(
                    config.userExt.Source.get(0).FileUrl, new ByteArrayInputStream(bytes), null);
            bitmap.recycle();
        } catch (Exception e) {
            // result is still false here, so the cleanup branch below runs as well.
            cancelUpload();
        } finally {
            FileUtils.closeQuietly(baos);
        }
        if (!result) {
            activity.dismissLoading();
            DiskCacheUtils.removeFromCache(config.userExt.Source.get(0).FileUrl, ImageLoader.getInstance().getDiskCache());
            cancelUpload();
            bytes = null;
        }
        return bytes;
    }

    /**
     * Places one view per style picture at its X, Y, W and H times the margin; X=10 with margin 3
     * gives leftMargin 30. Picture i is paired with holder child i, so holder needs a child at
     * every index of picList. Children without a PhotoInfo tag are skipped, and having nothing to
     * place hides the whole photo layer.
     */
    private void addPictureLayers(FrameLayout container, ArrayList<StylePic> picList, ViewGroup holder) {
        if (null == config || null == config.sku || null == holder || null == picList || picList.size() == 0 ||
                holder.getChildCount() == 0) {
            container.setVisibility(View.GONE);
            return;
        }

        GoodsSku.SkuRegion region = config.sku.Workspaces.get(0);
        int margin = (int) Math.ceil(region.Margin);
        int size = picList.size();
        // The first entry alone picks the mode. A non-empty mask URL means each tagged slot loads
        // its photo in the background; otherwise each slot copies a colour bitmap already held by
        // the touch manager's views.
        if (picList.size() > 0 && !picList.get(0).MaskFileUrl.equals("")) {
            for (int i = 0; i < size; i++) {
                PhotoInfo info = (PhotoInfo) holder.getChildAt(i).getTag(R.id.view_2);
                if (null != info) {
                    StylePic stylePic = picList.get(i);
                    FrameLayout.LayoutParams picParams = new FrameLayout.LayoutParams(stylePic.W * margin, stylePic.H * margin);
                    picParams.leftMargin = stylePic.X * margin;
                    picParams.topMargin = stylePic.Y * margin;
                    SlideColorTouchView imageView = new SlideColorTouchView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    container.addView(imageView, picParams);
                    // displayImage returns at once and loads at the slot's pixel size, passing a
                    // MaskLoadListener built from this slot's mask URL, so the view may still be
                    // empty when buildLayers returns.
                    ImageLoader.getInstance().displayImage(info.toPath(),new ImageViewAware(imageView), memoryOptions,new ImageSize(stylePic.W * margin, stylePic.H * margin),
                            new MaskLoadListener(stylePic.MaskFileUrl), null);
                }
            }

        } else {
            for (int i = 0; i < size; i++) {
                PhotoInfo info = (PhotoInfo) holder.getChildAt(i).getTag(R.id.view_2);
                if (null != info) {
                    StylePic stylePic = picList.get(i);
                    // 获取预览图
                    Bitmap picBmp = config.touchManager.getPreviewBitmap();
                    if (null == picBmp) {
                        picBmp = ImageLoader.getInstance().loadImageSync(info.toPath(), new ImageSize(stylePic.W * margin, stylePic.H * margin), memoryOptions);
                    }
                    // picBmp is only handed to CacheManager, and only when that cache already
                    // holds entries; it is not drawn here.
                    if (CacheManager.getInstance().size() != 0) CacheManager.getInstance().put(picBmp);
                    // Child i of the touch manager's container is cast to SlideColorTouchView, so
                    // a view of that type must sit at the same index; a null colour bitmap leaves
                    // the slot empty.
                    Bitmap colorBitmap = ((SlideColorTouchView) config.touchManager.container.getChildAt(i)).getColorBitmap();
                    if (null != colorBitmap) {
                        FrameLayout.LayoutParams picParams = new FrameLayout.LayoutParams(stylePic.W * margin, stylePic.H * margin);
                        picParams.leftMargin = stylePic.X * margin;
                        picParams.topMargin = stylePic.Y * margin;
                        ImageView imageView = new ImageView(getContext());
                        imageView.setImageBitmap(colorBitmap);
                        container.addView(imageView, picParams);
                    }
                }
            }
        }
    }

    /**
     * Loads each small image synchronously at its scaled size and places it the same way as the
     * photos. Images that fail to load are skipped, and a null or empty list hides the layer.
     */
    private void addMiniImageLayers(FrameLayout container, ArrayList<StyleMiniImg> miniImgList) {
        if (null == config || null == config.sku || null == miniImgList || miniImgList.size() == 0) {
            container.setVisibility(View.GONE);
            return;
        }
        GoodsSku.SkuRegion region = config.sku.Workspaces.get(0);
        int scale = (int) Math.ceil(region.Margin);
        int size = miniImgList.size();
        for (int i = 0; i < size; i++) {
            StyleMiniImg styleMiniImg = miniImgList.get(i);
            Bitmap miniImgBitmap = ImageLoader.getInstance().loadImageSync(
                    styleMiniImg.ImgFlieUrl,
                    new ImageSize((int) (styleMiniImg.W * scale),
                    (int) (styleMiniImg.H * scale)), displayOptions);
            if (null != miniImgBitmap) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        (int) (styleMiniImg.W * scale), (int) (styleMiniImg.H * scale));
                // Products with the margin are cast to int, which drops any fraction.
                params.leftMargin = (int) (styleMiniImg.X * scale);
                params.topMargin = (int) (styleMiniImg.Y * scale);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(miniImgBitmap);
                container.addView(imageView, params);
            }
        }
    }

    /**
     * Text geometry and font size are multiplied by config.scale and by the rounded margin, then
     * rounded: X=12, scale 1.5 and margin 2 give leftMargin 36. The font size is given in pixels
     * so it matches this raw geometry and is not scaled by density.
     */
    private void addTextLayers(FrameLayout container, ArrayList<StyleTxt> textList) {
        if (null == config || null == config.sku || null == textList || textList.size() == 0) {
            container.setVisibility(View.GONE);
            return;
        }

        GoodsSku.SkuRegion region = config.sku.Workspaces.get(0);
        int scale = (int) Math.ceil(region.Margin);
        int size = textList.size();
        for (int i = 0; i < size; i++) {
            StyleTxt text = textList.get(i);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    Math.round(text.W * config.scale * scale),
                    Math.round(text.H * config.scale * scale));
            params.leftMargin = Math.round(text.X * config.scale * scale);
            params.topMargin = Math.round(text.Y * config.scale * scale);

            TextView textView = new TextView(getContext());
            textView.setText(text.ContentTxt);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(text.FontSize * config.scale * scale));
            textView.setGravity(StyleTxt.transAlign2Gravity(text.Alignment));
            textView.setTextColor(text.mTextColor);
            // The typeface is looked up by the index stored on the text.
            textView.setTypeface(ConfigManager.getInstance().getTypeface(activity.getApplicationContext(), text.mTypefaceIndex));
            // Rotation in degrees through ViewHelper, which also works on API levels without
            // View.setRotation.
            ViewHelper.setRotation(textView, text.degree);
            container.addView(textView, params);
        }
    }

    /**
     * Only one works request runs at a time: nothing is sent while requestHandler is set or
     * without a SKU. config.size must also be set, since its SizeId is read unchecked. A
     * non-cancelable loading indicator is shown before the colour, build, goods and size ids are
     * posted to worksAddUrl.
     */
    private void fetchUserExt() {
        if (null == requestHandler && config != null && config.sku != null) {
            activity.showLoadingByIdCancelable(R.string.please_wait, false);
            AsyncHttpResponseHandler handler =
                    new FetchUserExtHandler(this, IWorksUserExtRes.class);
            requestHandler = handler;
            httpClient.post(activity, AppConfig.worksAddUrl,
                    new IWorksUserExtReq(config.sku.ColorId, config.sku.BuildId, config.sku.GoodsId,
                            config.size.SizeId),
                    handler);
        }
    }

    /**
     * Replaces any earlier requestHandler with the upload handler, which also receives url.
     */
    private void postImage(String url, String base64) {
        AsyncHttpResponseHandler handler =
                new PostImageHandler(this, IWorksImageRes.class, url);
        requestHandler = handler;
        // The form carries the first source's SaveId and the Base64 text, and is given the same
        // handler.
        FormRequestEntity req = new FormRequestEntity(handler,
                config.userExt.Source.get(0).SaveId, base64);
        // The upload URL is used as the request tag so that cancelUpload can target just this
        // request.
        httpClient.post(activity, AppConfig.uploadUrl, req, null, handler).setTag(AppConfig.uploadUrl);
    }

    /**
     * Cancels only requests tagged with the upload URL, interrupting them if they are running, and
     * leaves the works request alone. Does nothing once release has dropped the client.
     */
    final void cancelUpload() {
        if (null != httpClient) {
            httpClient.cancelRequestsByTAG(AppConfig.uploadUrl, true);
        }
    }

    /**
     * Reuses an existing dialog but resets it each time: 0 of 100, horizontal bar, no number text.
     * It can be closed only through its positive button, which is labelled cancel and runs
     * CancelDialogListener.
     */
    private void showProgressDialog() {
        if (null == pDialog) {
            pDialog = new ProgressDialog(activity);
        }
        pDialog.setProgress(0);
        pDialog.setMax(100);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle(R.string.saving_design);
        pDialog.setProgressNumberFormat(null);
        pDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cancel),
                new CancelDialogListener(this));
        pDialog.show();
    }

    /**
     * Clearing the field makes the next showProgressDialog build a new dialog.
     */
    final void dismissProgressDialog() {
        if (null != pDialog) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Maps upload progress to 0..98 and caching progress to 98..100; 50 of 100 gives 49 for upload
     * and 99 for caching. Integer division rounds down, total must not be 0, and the call is
     * ignored when no dialog is shown.
     */
    private void updateProgress(boolean shouldCache, int current, int total) {
        if (null != pDialog) {
            int progress =
                    current * 98 / total;
            if (shouldCache) {
                progress = current * mPDMultiply / total + pdProgressBase;
            }
            pDialog.setProgress(progress);
        }
    }

    /**
     * Dismisses the dialog, forgets the pending request, cancels every request with interruption
     * and drops the client, config and Handler. A later bind recreates the client and Handler.
     * Calls that read config without checks, such as renderInBackground, must not follow this.
     */
    public void release() {
        dismissProgressDialog();
        requestHandler = null;
        if(null != httpClient) {
            httpClient.cancelAllRequests(true);
            httpClient = null;
        }
        config = null;
        mHandler = null;
    }
}
