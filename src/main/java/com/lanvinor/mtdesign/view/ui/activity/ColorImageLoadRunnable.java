/*
 * Queues an image load for each non-empty color image URL in a list of goods properties. Every
 * load goes through the shared image loader with the activity's display options and loading
 * listener, so that listener sees one result per queued URL.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.http.model.GoodsProperty;

import java.util.ArrayList;

class ColorImageLoadRunnable implements Runnable {

    final ResourceMapActivity activity;

    final ArrayList list;

    ColorImageLoadRunnable(ResourceMapActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // Each entry is cast to GoodsProperty, so the list must hold only that type. Empty or null
        // URLs are skipped.
        for (int i = 0; i < list.size(); i++) {
            GoodsProperty property = (GoodsProperty) list.get(i);
            if (!TextUtils.isEmpty(property.ColorFileUrl)) {
                ImageLoader.getInstance().loadImage(property.ColorFileUrl, activity.imageOptions, activity.imageLoadingListener);
            }
        }
    }
}
