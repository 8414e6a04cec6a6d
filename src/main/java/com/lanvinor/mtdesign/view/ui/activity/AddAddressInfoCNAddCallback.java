/*
 * Handles the reply to adding an address from AddAddressInfoCNActivity. A successful 9990 reply
 * with a Value stores it first in AddressDataManager, shows add_address_succeed, sets result 999
 * and goes back. A missing Value or a failed body toasts the server's ErrorSimple. Each code,
 * handled or not, ends by nulling requestHandle and then dismissing loading.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.IAddressRes;

class AddAddressInfoCNAddCallback extends JsonResponseHandler<IAddressRes> {

    final AddAddressInfoCNActivity activity;

    AddAddressInfoCNAddCallback(AddAddressInfoCNActivity ac, Class tClass) {
        super(tClass);
        activity = ac;
    }

    @Override
    public void onResult(int resultCode, IAddressRes response, String message) {
        switch (resultCode) {

            case 9990:

                if (null != response && response.isSuccess()) {

                    if (null != response.Value) {

                        // Stored before the screen closes, so the caller's list already holds the
                        // new entry when it sees result 999.
                        AddressDataManager.getInstance().addFirstAddress(response.Value);

                        ToastUtils.showToast(activity, R.string.add_address_succeed);
                        activity.setResult(999);
                        activity.onBackPressed();

                    } else {
                        ToastUtils.showToast(activity, response.ErrorSimple);
                    }

                } else {
                    // Falls back to the handler message when no body was parsed.
                    ToastUtils.showToast(activity, null != response ? response.ErrorSimple : message);
                }
                break;

            case 9991:
                ToastUtils.showToast(activity, message);
                break;

            case 9993:
                ToastUtils.showToast(activity, R.string.network_connect_faild);
                break;
        }

        activity.requestHandle = null;
        activity.dismissLoading();
    }
}
