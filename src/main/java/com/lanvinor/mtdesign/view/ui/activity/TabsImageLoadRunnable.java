/*
 * Queues an image load for each non-empty tab image URL in a list of goods types. Loads go through
 * the shared image loader with the activity's display options and loading listener. Each entry is
 * cast to GoodsType, so the list must hold only that type.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.http.model.GoodsType;

import java.util.ArrayList;

class TabsImageLoadRunnable implements Runnable {

    final ResourceMapActivity activity;

    final ArrayList list;


    TabsImageLoadRunnable(ResourceMapActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        for (int i = 0; i < list.size(); i++) {
            GoodsType property = (GoodsType) list.get(i);
            if (!TextUtils.isEmpty(property.TabsImgUrl)) {
                ImageLoader.getInstance().loadImage(property.TabsImgUrl, activity.imageOptions, activity.imageLoadingListener);
            }
        }
    }
}
