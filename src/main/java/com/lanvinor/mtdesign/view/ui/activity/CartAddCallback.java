package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.response.ICartShopAddRes;
import com.lanvinor.mtdesign.view.account.UserSession;

/**
 * On a successful reply, quantity is added to the session points and countText shows the new
 * total. Other codes and unsuccessful replies leave the total unchanged.
 */
class CartAddCallback extends JsonResponseHandler<ICartShopAddRes> {

    final int quantity;
    final DesignerProductDetailActivity productActivity;

    CartAddCallback(DesignerProductDetailActivity productActivity, Class<ICartShopAddRes> clazz, int quantity) {
        super(clazz);
        this.productActivity = productActivity;
        this.quantity = quantity;
    }

    @Override
    public void onResult(int code, ICartShopAddRes cartAddRes, String errorMsg) {
        // Shown and cleared on every code so another add can be sent; loading is dismissed last.
        productActivity.countText.setVisibility(View.VISIBLE);
        productActivity.cartAddRequest = null;

        switch(code) {
            case 9990:
                if (cartAddRes != null && cartAddRes.isSuccess()) {
                    UserSession.getInstance().addPoints(quantity);
                    productActivity.countText.setText(Integer.toString(UserSession.getInstance().getPoints()));
                }
                break;
        }
        productActivity.dismissLoading();
    }
}
