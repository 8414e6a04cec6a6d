/*
 * Shows an activity that counts and preloads the images referenced by a JSON config of type
 * IConfigRes. parseConfig fills that config with Gson, and countResources adds up every non-empty
 * image URL in it. The four load methods each start a background thread over one group of the
 * config: goods, styles, colors or tabs. Each helper listener, handler and runnable is built with
 * this activity, and most fields here are package-visible. A loaded image ends in logImageLoaded,
 * which posts a message to the handler only when the bitmap is non-null.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.GoodsStyle;
import com.lanvinor.mtdesign.http.model.GoodsType;
import com.lanvinor.mtdesign.http.model.response.IConfigRes;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ResourceMapActivity extends Activity {
    final private String logTag = "ResourceMap";
    final private Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();
    boolean dataReady;
    private Button allButton;
    TextView allCountView, countView, failCountView;
    IConfigRes configRes;
    /**
     * Universal Image Loader options that keep downloaded images in its disk cache.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).build();
    int successCount;
    int failCount;
    int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_map);
        // All six buttons, including allButton below, share the one clickListener instance.
        findViewById( R.id.btnData ).setOnClickListener( clickListener );

        findViewById( R.id.btnGetColor ).setOnClickListener( clickListener );

        findViewById( R.id.btnGetGoodsType ).setOnClickListener( clickListener );

        findViewById( R.id.btnGetGoods ).setOnClickListener( clickListener );

        findViewById( R.id.btnGetGoodsStyle ).setOnClickListener( clickListener );

        allCountView = (TextView) findViewById( R.id.tv_all_count );
        countView = (TextView) findViewById( R.id.tv_count );
        failCountView = (TextView) findViewById( R.id.tv_fail );
        allButton = (Button) findViewById( R.id.btn_all );
        allButton.setOnClickListener( clickListener );
    }

    /**
     * Returns null both for null input and for any parse exception, whose stack trace is printed.
     * Callers must check for null before reading Value.
     */
    IConfigRes parseConfig( String res ) {
        IConfigRes configRes = null;
        try {
            if ( res != null ) {
                configRes = (IConfigRes) gson.fromJson( res, IConfigRes.class );
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        return configRes;
    }

    /**
     * Sizes the buffer from available() and fills it with one read, then decodes it as UTF-8.
     * Returns null if the asset cannot be opened or read.
     */
    public static String readAssetText( Context context, String path ) {
        String res = null;
        InputStream is = null;
        try {
            is = context.getAssets().open( path );
            byte[] buffer = new byte[is.available()];
            is.read( buffer );
            res = EncodingUtils.getString( buffer, "UTF-8" );
        } catch ( IOException ex ) {
            ex.printStackTrace();
        } catch ( Exception ex ) {
            ex.printStackTrace();
        } finally {
            // The stream is closed here whether or not the read failed; a close error is only
            // printed.
            if ( is != null ) {
                try {
                    is.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when onCreate registers it.
     */
    private View.OnClickListener clickListener = new ResourceMapClickListener( ResourceMapActivity.this );

    /**
     * Adds one for each non-empty URL in four groups and returns the sum. The goods list and the
     * style list must be non-null, or this throws NullPointerException. The color and tab lists,
     * and each item's nested lists, may be null and then add nothing. Example: one goods with a
     * focus and a main image, and one SKU region with ImgFileUrl and MaskFileUrl, gives 4. One
     * style with ProductUrl and two PicList masks adds 3, for 7 in all.
     */
    final int countResources() {
        int resCount = 0;

        // 统计商品资源图片
        ArrayList<Goods> goodsArray = configRes.Value.Data.GoodsGoods.Value.List;
        for ( int i = 0; i < goodsArray.size(); i++ ) {
            Goods goods = goodsArray.get( i );
            if ( !TextUtils.isEmpty( goods.GoodsFocusImageUrl ) ) {
                resCount++;
            }
            if ( !TextUtils.isEmpty( goods.GoodsImageUrl ) ) {
                resCount++;
            }
            ArrayList<GoodsSku> skuArray = goods.Sku;
            if ( skuArray != null ) {
                for ( int j = 0; j < skuArray.size(); j++ ) {
                    GoodsSku sku = skuArray.get( j );
                    if ( sku.Workspaces != null ) {
                        for ( int k = 0; k < sku.Workspaces.size(); k++ ) {
                            GoodsSku.SkuRegion region = sku.Workspaces.get( k );
                            if ( !TextUtils.isEmpty( region.ImgFileUrl ) ) {
                                resCount++;
                            }
                            if ( !TextUtils.isEmpty( region.CoverFileUrl ) ) {
                                resCount++;
                            }
                            if ( !TextUtils.isEmpty( region.ShapeFileUrl ) ) {
                                resCount++;
                            }
                            if ( !TextUtils.isEmpty( region.MaskFileUrl ) ) {
                                resCount++;
                            }
                        }
                    }
                }
            }
        }

        //style
        ArrayList<GoodsStyle> styleList = configRes.Value.Data.StyleList.Value.List;
        for ( int k = 0; k < styleList.size(); k++ ) {
            GoodsStyle style = styleList.get( k );
            if ( !TextUtils.isEmpty( style.OverlayOutUrl ) ) {
                resCount++;
            }
            if ( !TextUtils.isEmpty( style.ProductUrl ) ) {
                resCount++;
            }
            if ( !TextUtils.isEmpty( style.ContourUrl ) ) {
                resCount++;
            }
            if ( !TextUtils.isEmpty( style.MaskFileUrl ) ) {
                resCount++;
            }
            if ( style.PicList != null ) {
                for ( int i = 0; i < style.PicList.size(); i++ ) {
                    if ( !TextUtils.isEmpty( style.PicList.get( i ).MaskFileUrl ) ) {
                        resCount++;
                    }
                }
            }
            if ( style.MiniImgList != null ) {
                for ( int i = 0; i < style.MiniImgList.size(); i++ ) {
                    if ( !TextUtils.isEmpty( style.MiniImgList.get( i ).ImgFlieUrl ) ) {
                        resCount++;
                    }
                }
            }
        }

        // color
        int colorCount = 0;
        ArrayList<GoodsProperty> colorList = configRes.Value.Data.GoodsColor.Value;
        if ( colorList != null ) {
            for ( int i = 0; i < colorList.size(); i++ ) {
                if ( !TextUtils.isEmpty( colorList.get( i ).ColorFileUrl ) ) {
                    colorCount++;
                }
            }
        }
        resCount += colorCount;

        // type
        int goodsTypeCount = 0;
        ArrayList<GoodsType> goodsTabsList = configRes.Value.Data.GoodsTabs.Value;
        if ( goodsTabsList != null ) {
            for ( int i = 0; i < goodsTabsList.size(); i++ ) {
                GoodsType goodsTab = goodsTabsList.get( i );
                if ( !TextUtils.isEmpty( goodsTab.TabsImgUrl ) ) {
                    goodsTypeCount++;
                }
            }
        }
        resCount += goodsTypeCount;

        return resCount;
    }

    /**
     * A null bitmap is only logged as a failure. A success also sends an empty message with what 0
     * to the handler.
     */
    void logImageLoaded( String url, Bitmap bitmap ) {
        if ( bitmap == null ) {
            Log.i( "XXXXXX", "加载数据失败  URL = " + url );
        } else {
            handler.sendEmptyMessage( 0 );
            Log.i( "XXXXXX", "成功  URL = " + url );
        }
    }

    Handler handler = new DownloadCountHandler( ResourceMapActivity.this );

    ImageLoadingListener imageLoadingListener = new ResourceMapImageListener( ResourceMapActivity.this );

    /**
     * Each call logs the list size and starts a new thread, so calling twice loads the list twice
     * in parallel. A null list throws at the log line.
     */
    void loadGoodsProperties( ArrayList<GoodsProperty> goodsPropertyList ) {
        Log.i( logTag, " GoodsProperty 资源总数量 = " + goodsPropertyList.size() );
        new Thread( new ColorImageLoadRunnable( ResourceMapActivity.this, goodsPropertyList ) ).start();
    }

    final void loadGoodsTypes( ArrayList<GoodsType> goodsTypeList ) {
        Log.i( logTag, " GoodsType 资源总数量 = " + goodsTypeList.size() );
        new Thread( new TabsImageLoadRunnable( ResourceMapActivity.this, goodsTypeList ) ).start();
    }

    final void loadGoods( ArrayList<Goods> goodsList ) {
        Log.i( logTag, " [A]   Goods 资源总数量 = " + goodsList.size() );
        new Thread( new GoodsImageLoadRunnable( ResourceMapActivity.this,goodsList ) ).start();
    }

    /**
     * Unlike the other loaders, this one logs no count before starting its thread.
     */
    final void loadGoodsStyles( ArrayList<GoodsStyle> goodsStyleList ) {
        new Thread( new StyleImageLoader( ResourceMapActivity.this, goodsStyleList ) ).start();
    }
}
