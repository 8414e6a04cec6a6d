/*
 * Handles the reply to loading the address list. A successful 9990 reply with a non-empty Value
 * replaces the shared AddressDataManager list and hands it to the adapter. A successful but empty
 * reply toasts ErrorSimple and keeps the old list. Both successful cases then run
 * refreshEmptyState. Failures and codes 9991–9993 post message 3, which dismisses loading again.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.IAddressListRes;

class AddressManagerListCallback extends JsonResponseHandler<IAddressListRes> {

    final AddressManagerActivity activity;


    AddressManagerListCallback(AddressManagerActivity ac, Class tClass) {
        super(tClass);
        activity = ac;
    }

    @Override
    public void onResult(int resultCode, IAddressListRes response, String message) {

        activity.dismissLoading();

        switch (resultCode) {
            case 9990:

                if (null != response && response.isSuccess()) {

                    if (null != response.Value && response.Value.size() > 0) {

                        AddressDataManager.getInstance().setAddresses(response.Value);

                        // 更新列表
                        activity.addressAdapter.setAddresses(AddressDataManager.getInstance().getAddresses());

                    } else {
                        ToastUtils.showToast(activity, response.ErrorSimple);
                    }

                    // 更新界面
                    activity.refreshEmptyState();

                } else {
                    activity.handler.sendEmptyMessage(3);
                }
                break;

            case 9991:
            case 9992:
            case 9993:
                activity.handler.sendEmptyMessage(3);
                break;
        }

    }
}
