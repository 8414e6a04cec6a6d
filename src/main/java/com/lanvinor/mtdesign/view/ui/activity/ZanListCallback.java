/*
 * Loads the like summary for the product screen. The server's Count goes into pageIndex, which
 * ProductCollectCallback later raises or lowers by one, and into likeCountText. zanRequest, which
 * ProductCollectCallback also uses, is cleared for every code.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.IZanListRes;

class ZanListCallback extends JsonResponseHandler<IZanListRes> {

    final DesignerProductDetailActivity productActivity;

    ZanListCallback(DesignerProductDetailActivity productActivity, Class<IZanListRes> clazz) {
        super(clazz);
        this.productActivity = productActivity;
    }

    @Override
    public void onResult(int code, IZanListRes zanListRes, String errorMsg) {
        switch(code) {
            case 9990:
                if (zanListRes != null && zanListRes.isSuccess() && zanListRes.Value != null) {
                    productActivity.pageIndex = zanListRes.Value.Count;
                    productActivity.likeCountText.setText(String.valueOf(productActivity.pageIndex));
                    // An empty or missing list skips refreshZanList, so whatever it last showed
                    // stays in place.
                    if (zanListRes.Value.List != null && zanListRes.Value.List.size() > 0) {
                        productActivity.refreshZanList(zanListRes.Value.List);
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
