/*
 * Handles the reply to deleting the address being edited in AddAddressInfoCNActivity. A successful
 * 9990 reply shows a toast, removes activity.addressInfo from the shared AddressDataManager list,
 * sets result 999 and closes the screen. A failure toasts the server or handler message. Every
 * result code then clears the request handle and dismisses loading.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

class AddAddressInfoCNDeleteCallback extends JsonResponseHandler<BaseResponse> {

    final AddAddressInfoCNActivity activity;

     AddAddressInfoCNDeleteCallback(AddAddressInfoCNActivity ac, Class tClass) {
        super(tClass);
        activity = ac;
    }

    @Override
    public void onResult(int resultCode, BaseResponse response, String message) {

        switch (resultCode) {

            case 9990:
                if (null != response && response.isSuccess()) {

                    ToastUtils.showToast(activity, R.string.delete_item_succeed);

                    // The entry removed is the activity's own addressInfo; the reply body is only
                    // checked for success.
                    AddressDataManager.getInstance().removeAddress(activity.addressInfo);
                    activity.setResult(999);
                    activity.onBackPressed();

                } else {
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
