/*
 * Loads a goods style's mask picture into the owner's photo container. It then either refreshes
 * the existing photos or installs the style's picture list, and it shows or hides the owner's
 * loading spinner as the load starts and ends.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvinor.mtdesign.http.model.GoodsStyle;

class StylePicListener extends SimpleImageLoadingListener {
    /**
     * When true, the photos are reloaded and listeners are told of a change or a reset; when
     * false, the style's PicList becomes the new list.
     */
    final boolean reload;
    final GoodsStyle style;
    final StyleRegionView owner;

    StylePicListener(StyleRegionView owner, boolean reload, GoodsStyle style) {
        super();
        this.owner = owner;
        this.reload = reload;
        this.style = style;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap keeps the previous mask holder, but the photo update below still runs.
        if (loadedImage != null) {
            this.owner.photoContainer.setMaskHolder(new BitmapDrawable(this.owner.getContext().getResources(), loadedImage));
        }

        if (this.reload) {
            this.owner.reloadPhotos();
            if (this.owner.hasTaggedPhoto()) {
                this.owner.notifyPhotosChanged();
            }
            else {
                this.owner.notifyPhotosReset();
            }
        }
        else {
            this.owner.setNewStylePicList(this.style.PicList);
        }

        this.owner.loadingView.setVisibility(View.GONE);
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure only hides the spinner, so neither the reload nor the new picture list is
        // applied.
        this.owner.loadingView.setVisibility(View.GONE);
    }

    public void onLoadingCancelled(String imageUri, View view) {
        this.owner.loadingView.setVisibility(View.GONE);
    }

    /**
     * An empty URI keeps the spinner hidden.
     */
    public void onLoadingStarted(String imageUri, View view) {
        this.owner.loadingView.setVisibility((TextUtils.isEmpty(imageUri)) ? View.GONE : View.VISIBLE);
    }
}
