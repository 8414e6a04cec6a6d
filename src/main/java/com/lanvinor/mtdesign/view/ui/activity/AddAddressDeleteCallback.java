/*
 * Handles the reply to deleting an address. On success it shows a toast, drops the address from
 * the AddressDataManager cache, sets a result code and closes the screen. Server failures show the
 * response's ErrorSimple text, code 9991 shows the raw message and code 9993 shows a network
 * error. Every path ends by clearing the request handle and dismissing loading.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

class AddAddressDeleteCallback extends JsonResponseHandler<BaseResponse> {
    final AddAddressInfoActivity activity;

    AddAddressDeleteCallback(AddAddressInfoActivity addaddressinfoactivity, Class class1) {
        super(class1);
        activity = addaddressinfoactivity;
    }

    @Override
    public void onResult(int i, BaseResponse baseresponse, String s) {
        switch (i) {
            default:
                break;
            case 9990:
                if (baseresponse != null && baseresponse.isSuccess()) {
                    ToastUtils.showToast(activity, R.string.delete_item_succeed);
                    AddressDataManager.getInstance().removeAddress(activity.addressInfo);
                    // Result 999 is set before onBackPressed so it is the result delivered when
                    // this activity finishes.
                    activity.setResult(999);
                    activity.onBackPressed();
                } else if (baseresponse != null) {
                    ToastUtils.showToast(activity, baseresponse.ErrorSimple);
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, s);
                break;
            case 9993:
                ToastUtils.showToast(activity, R.string.network_connect_faild);
                break;
        }
        activity.requestHandle = null;
        activity.dismissLoading();
    }
}
