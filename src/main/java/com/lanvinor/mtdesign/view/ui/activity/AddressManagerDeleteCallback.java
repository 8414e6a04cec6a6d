/*
 * Handles the reply to a delete request started from the address list for the row at position. On
 * a successful 9990 reply, the entry at position is taken out of the shared list and passed to
 * addFirstAddress. Logistics for its country are then checked. If they are cached, changed is set
 * and the screen closes when requestMode is 1. If they are not, handler message 2 fetches them
 * first. Failures and codes 9991–9993 post message 3.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Message;

import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.AddressInfo;
import com.lanvinor.mtdesign.http.model.Logistics;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import java.util.ArrayList;

class AddressManagerDeleteCallback extends JsonResponseHandler<BaseResponse> {

    final AddressManagerActivity activity;
    final int position;

    AddressManagerDeleteCallback(AddressManagerActivity ac, Class tClass, int pos) {
        super(tClass);
        activity = ac;
        position = pos;
    }

    @Override
    public void onResult(int resultCode, BaseResponse response, String message) {

        activity.dismissLoading();

        switch (resultCode) {

            case 9990:
                if (null != response && response.isSuccess()) {

                    // The position captured when the request was made is used directly, so the
                    // list order must not have changed in between.
                    AddressInfo addressInfo = AddressDataManager.getInstance().getAddresses().remove(position);
                    AddressDataManager.getInstance().addFirstAddress(addressInfo);

                    String countryId = addressInfo.CountryId;
                    ArrayList<Logistics> logisticses = AddressDataManager.getInstance().getLogisticsList(countryId);
                    // A null or empty list both count as not cached. For example, with requestMode
                    // 1 and logistics already cached, changed becomes true and the screen closes
                    // at once.
                    if (null == logisticses || logisticses.size() == 0) {
                        // 2: request the logistics of this country
                        Message logisticsMsg = Message.obtain(activity.handler, 2, countryId);
                        logisticsMsg.sendToTarget();

                    } else {

                        activity.changed = true;

                        if(activity.requestMode == 1) {
                            activity.onBackPressed();
                        }
                    }

                    // 更新列表
                    activity.addressAdapter.notifyDataSetChanged();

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
