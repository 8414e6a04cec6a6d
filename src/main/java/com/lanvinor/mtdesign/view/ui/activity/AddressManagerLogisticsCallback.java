/*
 * Handles the reply to a logistics request for one country, sent from the list screen through
 * handler message 2. A successful 9990 reply with a non-empty list is cached under the countryId
 * given at construction. It then sets changed and closes the screen when requestMode is 1. An
 * empty list shows prompt_not_logi and the screen stays open. Unsuccessful bodies and codes
 * 9991–9993 post message 3.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;

class AddressManagerLogisticsCallback extends JsonResponseHandler<ILogisticsRes> {

    final AddressManagerActivity activity;
    /**
     * This is the country the request was made for; the reply is never asked which country it
     * covers.
     */
    final String countryId;

    AddressManagerLogisticsCallback(AddressManagerActivity ac, Class tClass, String country) {
        super(tClass);
        activity = ac;
        countryId = country;
    }

    @Override
    public void onResult(int resultCode, ILogisticsRes response, String message) {

        activity.dismissLoading();

        switch (resultCode) {

            case 9990:
                if (null != response && response.isSuccess()) {

                    if (null != response.Value && response.Value.size() > 0) {
                        // The cached list lets later taps on this country skip the request and
                        // close straight away.
                        AddressDataManager.getInstance().putLogistics(countryId, response.Value);

                        activity.changed = true;

                        if(activity.requestMode == 1) {
                            activity.onBackPressed();
                        }

                    } else {
                        ToastUtils.showToast(activity, R.string.prompt_not_logi);
                    }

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
