/*
 * Progress and error callbacks for writing one upload body. Progress fills the saving range of the
 * dialog, up to 98. On error the loading views close and the file at path is removed from
 * ImageLoader's disk cache.
 */
package com.lanvinor.mtdesign.view.widget.design;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import app.http.FormRequestEntity;

class UploadListener implements FormRequestEntity.ProgressCallback {
    final TSPrintFrameLayout layout;
    final String path;

    UploadListener(TSPrintFrameLayout layout, String path) {
        this.layout = layout;
        this.path = path;
    }

    @Override
    public void onError(Exception exception) {
        layout.activity.dismissLoading();
        layout.dismissProgressDialog();
        DiskCacheUtils.removeFromCache(path, ImageLoader.getInstance().getDiskCache());
    }

    @Override
    public void onProgress(int progress, int total) {
        layout.updateProgress(false, progress, total);
    }
}
