/*
 * Queues image loads for every URL attached to a list of goods. For each good it loads the focus
 * and main images, then, for every SKU, each workspace region's image, cover, shape and mask
 * files. All loads go through the shared image loader with the activity's display options and
 * loading listener, so that listener sees one result per non-empty URL. The list is raw, and each
 * entry is cast to Goods.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsSku;

import java.util.ArrayList;

class GoodsImageLoadRunnable implements Runnable {

    final ResourceMapActivity activity;

    final ArrayList list;

    GoodsImageLoadRunnable(ResourceMapActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        for (int i = 0; i < list.size(); i++) {
            Goods property = (Goods) list.get(i);
            // Empty or null URLs are skipped here and in every check below, so they never produce
            // a listener result.
            if (!TextUtils.isEmpty(property.GoodsFocusImageUrl)) {
                ImageLoader.getInstance().loadImage(property.GoodsFocusImageUrl, activity.imageOptions, activity.imageLoadingListener);
            }
            if (!TextUtils.isEmpty(property.GoodsImageUrl)) {
                ImageLoader.getInstance().loadImage(property.GoodsImageUrl, activity.imageOptions, activity.imageLoadingListener);
            }
            // Null SKU and workspace lists are skipped. A good with focus and main URLs set and 2
            // SKUs of 3 regions each, all four region URLs set, queues 2 + 2 × 3 × 4 = 26 loads.
            if (property.Sku != null) {
                // The SKU count is read once before the loop, so the SKU list must not change size
                // while this runs.
                int skuCount = property.Sku.size();
                for (int j = 0; j < skuCount; j++) {
                    GoodsSku sku = property.Sku.get(j);
                    if (sku.Workspaces != null) {
                        for (int k = 0; k < sku.Workspaces.size(); k++) {
                            GoodsSku.SkuRegion skuRegion = sku.Workspaces.get(k);
                            if (!TextUtils.isEmpty(skuRegion.ImgFileUrl)) {
                                ImageLoader.getInstance().loadImage(skuRegion.ImgFileUrl, activity.imageOptions, activity.imageLoadingListener);
                            }
                            if (!TextUtils.isEmpty(skuRegion.CoverFileUrl)) {
                                ImageLoader.getInstance().loadImage(skuRegion.CoverFileUrl, activity.imageOptions, activity.imageLoadingListener);
                            }
                            if (!TextUtils.isEmpty(skuRegion.ShapeFileUrl)) {
                                ImageLoader.getInstance().loadImage(skuRegion.ShapeFileUrl, activity.imageOptions, activity.imageLoadingListener);
                            }
                            if (!TextUtils.isEmpty(skuRegion.MaskFileUrl)) {
                                ImageLoader.getInstance().loadImage(skuRegion.MaskFileUrl, activity.imageOptions, activity.imageLoadingListener);
                            }
                        }
                    }
                }
            }
        }
    }
}
