/*
 * Handles the logistics reply in the DesignDescActivity pay flow. A usable Value is cached in
 * AddressDataManager under sessionKey, and then goToPayOrder runs. A failed reply, or state code
 * 9991 to 9993, posts message 3 to messageHandler.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;

import app.data.AddressDataManager;
import app.http.JsonResponseHandler;

class LogisticsResponseCallback extends JsonResponseHandler<ILogisticsRes> {
    final DesignDescActivity activity;
    final String sessionKey;

    LogisticsResponseCallback(DesignDescActivity activity, Class cls, String sessionKey) {
        super(cls);
        this.activity = activity;
        this.sessionKey = sessionKey;
    }

    @Override
    public void onResult(int stateCode, ILogisticsRes res, String message) {
        // A state code outside 9990 to 9993 falls out of the switch, so no message is posted and
        // goToPayOrder does not run.
        switch (stateCode) {
            case 9990:
                if (res == null || !res.isSuccess() || res.Value == null) {
                    activity.messageHandler.sendEmptyMessage(3);
                    return;
                } else {
                    AddressDataManager.getInstance().putLogistics(sessionKey, res.Value);
                    activity.goToPayOrder();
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
