/*
 * Handles the logistics query that the save button defers to when no logistics list is cached for
 * the chosen country. A success with a non-empty Value list is cached under countryId, and the
 * pending save then proceeds as an update or a new address. Any other 9990 outcome shows a
 * no-logistics prompt, and 9993 shows a network error.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;

class AddAddressLogisticsCallback extends JsonResponseHandler<ILogisticsRes> {
    final AddAddressInfoActivity activity;

    AddAddressLogisticsCallback(AddAddressInfoActivity addaddressinfoactivity, Class class1) {
        super(class1);
        activity = addaddressinfoactivity;
    }

    @Override
    public void onResult(int i, ILogisticsRes ilogisticsres, String s) {
        // Dismissed first and for every code, so codes not listed in the switch only hide the
        // loading view.
        activity.dismissLoading();
        switch (i) {
            default:
                break;
            case 9990:
                // An empty or missing list counts as failure and nothing is cached for the
                // country.
                if (ilogisticsres != null && ilogisticsres.isSuccess() && ilogisticsres.Value != null && ilogisticsres.Value.size() > 0) {
                    AddressDataManager.getInstance().putLogistics(activity.countryId, ilogisticsres.Value);
                    if (activity.addressInfo != null)
                        activity.submitUpdate();
                    else
                        activity.submitNewAddress();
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
