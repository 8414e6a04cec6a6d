/*
 * Confirms that logistics exist for the activity's country before an address is saved. A 9990
 * reply with a non-empty Value list is cached under activity.countryCode. Then submitUpdate runs
 * when hasAddress is true, otherwise submitNewAddress. An empty or failed reply shows
 * prompt_not_logi and submits nothing. Loading is dismissed first for every code; 9991 and
 * unlisted codes do nothing more.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;

class AddAddressInfoCNLogisticsCallback extends JsonResponseHandler<ILogisticsRes> {

    final AddAddressInfoCNActivity activity;

    AddAddressInfoCNLogisticsCallback(AddAddressInfoCNActivity ac, Class cls) {
        super(cls);
        activity = ac;
    }

    @Override
    public void onResult(int resultCode, ILogisticsRes response, String message) {

        activity.dismissLoading();

        switch (resultCode) {

            case 9990:

                if (null != response && response.isSuccess() && null != response.Value && response.Value.size() > 0) {

                    // Caching before submitting means a later save for the same country finds the
                    // list already stored.
                    AddressDataManager.getInstance().putLogistics(activity.countryCode, response.Value);

                    if (activity.hasAddress()) {
                        activity.submitUpdate();

                    } else {
                        activity.submitNewAddress();
                    }

                } else {
                    ToastUtils.showToast(activity, R.string.prompt_not_logi);
                }

                break;

            case 9993:
                ToastUtils.showToast(activity, R.string.network_connect_faild);
                break;
        }
    }
}
