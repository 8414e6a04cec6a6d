/*
 * Handles the server reply for one page's image upload and drives the multi-page save loop. Upload
 * progress goes into the top slice of the progress dialog. On a good reply it either moves
 * currentIndex to the next page and renders it with saveCurrentPage, or, after the last entry of
 * userExt.Source, passes userExt to the activity's saveWorks. Failure replies close the dialogs
 * and drop the uploaded file from the image disk cache.
 */
package com.lanvinor.mtdesign.view.widget.design;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.lanvinor.mtdesign.http.model.response.IWorksImageRes;

import app.http.JsonResponseHandler;
import constant.AppConfig;

class ImageUploadHandler extends JsonResponseHandler<IWorksImageRes> {
    final TSPrintFrameLayout layout;
    /**
     * Local file that was uploaded; it is used only to evict that file from the disk cache on
     * failure.
     */
    final String imagePath;

    ImageUploadHandler(TSPrintFrameLayout layout, Class<IWorksImageRes> responseType, String path) {
        super(responseType);
        this.layout = layout;
        this.imagePath = path;
    }

    @Override
    public void onProgress(long current, long total) {
        layout.updateProgress(true, current, total);
    }

    @Override
    public void onResult(int what, IWorksImageRes data, String error) {
        // The in-flight marker is cleared first, so isRequesting reports false whichever branch
        // follows.
        layout.responseHandler = null;
        switch (what) {
            case 9991:
            case 9992:
            case 9993:
                // Request failed
                layout.activity.dismissLoading();
                layout.dismissProgressDialog();
                DiskCacheUtils.removeFromCache(imagePath, ImageLoader.getInstance().getDiskCache());
                break;
            case 9990:
                // A 9990 reply counts as success only when the body parsed, reports success and
                // carries a Value; otherwise tagged uploads are cancelled and the dialogs close.
                if (data != null && data.isSuccess() && data.Value != null) {
                    // Upload succeeded.
                    layout.dismissProgressDialog();
                    if (layout.currentIndex == layout.userExt.Source.size() - 1) {
                        // All page saved and upload succeed.
                        layout.activity.saveWorks(layout.userExt);
                    } else {
                        // Save the next page.
                        layout.currentIndex++;
                        layout.saveCurrentPage();
                    }
                } else {
                    layout.httpClient.cancelRequestsByTAG(AppConfig.uploadUrl, true);
                    layout.activity.dismissLoading();
                    layout.dismissProgressDialog();
                }
                break;
            default:
                break;
        }
    }

}
