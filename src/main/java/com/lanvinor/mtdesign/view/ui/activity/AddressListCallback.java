/*
 * Handles the address-list reply in the buy flow of DesignerProductDetailActivity. A non-empty
 * list is cached in AddressDataManager and the flow continues with checkLogisticsThenPay. An empty
 * list sends the user to add an address instead. Other outcomes post what 3 to uiHandler, which
 * ProductDetailMessageHandler maps to dismissLoading.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.response.IAddressListRes;

class AddressListCallback extends JsonResponseHandler<IAddressListRes> {

    final DesignerProductDetailActivity productActivity;

    AddressListCallback(DesignerProductDetailActivity productActivity, Class<IAddressListRes> clazz) {
        super(clazz);
        this.productActivity = productActivity;
    }

    @Override
    public void onResult(int code, IAddressListRes addressRes, String errorMsg) {
        switch(code) {
            case 9990:
                if (addressRes != null && addressRes.isSuccess()) {
                    if (addressRes.Value != null && addressRes.Value.size() > 0) {
                        AddressDataManager.getInstance().setAddresses(addressRes.Value);
                        productActivity.checkLogisticsThenPay();
                    } else {
                        // Only the release and test environments open an address screen. In any
                        // other environment an empty list opens nothing, and loading is not
                        // dismissed here.
                        if (AppConfig.currentEnv == AppConfig.envRelease) {
                            productActivity.launchActivity(AddAddressInfoCNActivity.class, true, 30);
                        } else if (AppConfig.currentEnv == AppConfig.envTest) {
                            productActivity.launchActivity(AddAddressInfoActivity.class, true, 30);
                        }
                    }
                } else {
                    productActivity.uiHandler.sendEmptyMessage(3);
                }
                break;
            case 9991:
            case 9992:
            case 9993:
                productActivity.uiHandler.sendEmptyMessage(3);
                break;
        }
    }
}
