/*
 * Applies a like or unlike of the product. collected is the state before the request, so success
 * flips both icons to its opposite and moves the shown count by one in the matching direction. It
 * then refreshes the avatars and broadcasts "refresh_user_product_and_collect_list". zanRequest is
 * cleared for every code.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

class ProductCollectCallback extends JsonResponseHandler<BaseResponse> {

    final boolean collected;
    final DesignerProductDetailActivity productActivity;

    ProductCollectCallback(DesignerProductDetailActivity productActivity, Class<BaseResponse> clazz, boolean collected) {
        super(clazz);
        this.productActivity = productActivity;
        this.collected = collected;
    }

    @Override
    public void onResult(int code, BaseResponse response, String errorMsg) {
        switch(code) {
            case 9990:
                if (response != null && response.isSuccess()) {
                    if (response != null) {
                        productActivity.zanIcon.setSelected(!collected);
                        productActivity.likeIcon.setSelected(collected ? false : true);
                        // pageIndex holds the like count that ZanListCallback set from the server.
                        // For example, collected false with 12 likes selects both icons and shows
                        // 13.
                        boolean zan = productActivity.zanIcon.isSelected();
                        if (zan) {
                            productActivity.pageIndex++;
                        } else {
                            productActivity.pageIndex--;
                        }
                        productActivity.likeCountText.setText(String.valueOf(productActivity.pageIndex));
                        productActivity.updateZanAvatars(zan);
                        productActivity.sendBroadcast(new Intent("refresh_user_product_and_collect_list"));
                    }
                }
                break;
            case 9991:
                ToastUtils.showToast(productActivity, errorMsg);
                break;
        }
        productActivity.zanRequest = null;
    }
}
