/*
 * Handles the reply to updating an address from AddAddressInfoActivity. A successful 9990 reply
 * replaces the stored entry with the returned Value, shows update_address_succeed, sets result 999
 * and goes back. Failures toast ErrorSimple, or the handler message when there is no body. All
 * codes then clear requestHandle before dismissing the loading dialog.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.IAddressRes;

class AddAddressInfoUpdateCallback extends JsonResponseHandler<IAddressRes> {

    final AddAddressInfoActivity activity;

    AddAddressInfoUpdateCallback(AddAddressInfoActivity ac, Class cls) {
        super(cls);
        activity = ac;
    }

    @Override
    public void onResult(int resultCode, IAddressRes response, String message) {
        switch (resultCode) {

            case 9990:

                if (null != response && response.isSuccess()) {

                    ToastUtils.showToast(activity, R.string.update_address_succeed);

                    AddressDataManager.getInstance().updateAddress(response.Value);
                    activity.setResult(999);
                    activity.onBackPressed();

                } else {
                    // A null response means nothing was parsed, so the handler's message is the
                    // only text available.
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
