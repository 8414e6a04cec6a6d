/*
 * Handles the address-list reply in the DesignDescActivity pay flow. A usable list is cached in
 * AddressDataManager, and the flow then continues to checkLogisticsThenPay. An empty list opens an
 * add-address screen chosen by AppConfig.currentEnv. A failed reply, or state code 9991 to 9993,
 * posts message 3 to the activity's messageHandler, which DesignDescHandlerCallback maps to
 * dismissLoading.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IAddressListRes;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.http.JsonResponseHandler;

class AddressListResponseCallback extends JsonResponseHandler<IAddressListRes> {
    final DesignDescActivity activity;

    AddressListResponseCallback(DesignDescActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResult(int stateCode, IAddressListRes res, String message) {
        switch (stateCode) {
            // Only state code 9990 reads the response body; codes outside 9990 to 9993 fall out of
            // the switch and do nothing.
            case 9990:
                if (res == null || !res.isSuccess()) {
                    activity.messageHandler.sendEmptyMessage(3);
                    return;
                }
                if (res.Value != null && res.Value.size() > 0) {
                    AddressDataManager.getInstance().setAddresses(res.Value);
                    activity.checkLogisticsThenPay();
                    return;
                }
                // This is reached when Value is null or empty. The add-address activity is
                // launched with true and request code 30. An environment other than release or
                // test returns with no action.
                if (AppConfig.currentEnv == AppConfig.envRelease) {
                    activity.launchActivity(AddAddressInfoCNActivity.class, true, 30);
                    return;
                } else if (AppConfig.currentEnv == AppConfig.envTest) {
                    activity.launchActivity(AddAddressInfoActivity.class, true, 30);
                    return;
                } else {
                    return;
                }
            case 9991:
                // intentional fall-through
            case 9992:
                // intentional fall-through
            case 9993:
                activity.messageHandler.sendEmptyMessage(3);
                return;
        }
    }
}
