/*
 * Sets each loaded bitmap as the top drawable of its goods-type TextView. On the first completed
 * load while the owner's initialized flag is unset, it uses that view's height to place the
 * owner's tag container inside its container. The flag is the state shared across calls, and it
 * keeps this placement to a single run.
 */
package com.lanvinor.mtdesign.view.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LoadedImageAttacher extends SimpleImageLoadingListener {

    final GoodsTypePopupWindow owner;

    LoadedImageAttacher(GoodsTypePopupWindow popup) {
        super();
        owner = popup;
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageAware, Bitmap loadedImage) {
        TextView tv_goods_type = (TextView) imageAware;

        // Index 1 is the top slot, so a view that already has a top drawable keeps it.
        if (tv_goods_type.getCompoundDrawables()[1] == null) {
            BitmapDrawable drawable = new BitmapDrawable(tv_goods_type.getResources(), loadedImage);
            tv_goods_type.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // center the tags vertically when they fit, otherwise put them in a scroll view
        if (!owner.initialized) {
            // Set first, so later loads never add the tag container a second time.
            owner.initialized = true;

            // measure(0, 0) asks for the natural size, and the estimate assumes every tag is this
            // tall. For example, 5 types at 80 px give 400 px, and a 600 px container then gets a
            // top margin of (600 - 400) / 2 = 100.
            tv_goods_type.measure(0, 0);
            int textHeight = tv_goods_type.getMeasuredHeight();
            int tagContainerHeight = owner.goodsTypes.size() * textHeight;
            if (tagContainerHeight <= owner.container.getHeight()) {
                ViewGroup.MarginLayoutParams tagParams = (ViewGroup.MarginLayoutParams) owner.tagContainer.getLayoutParams();
                tagParams.topMargin = (owner.container.getHeight() - tagContainerHeight) / 2;
                owner.tagContainer.setLayoutParams(tagParams);
                owner.container.addView(owner.tagContainer);
            } else {
                ScrollView scrollView = new ScrollView(owner.context);
                scrollView.addView(owner.tagContainer);
                owner.container.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
