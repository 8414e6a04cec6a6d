/*
 * Handles taps on list rows. Any row after the first becomes the default address through
 * setDefaultAddress. Tapping the first row checks that logistics are cached for its country. When
 * the list is null or empty, they are requested through handler message 2. Otherwise changed is
 * set, and the screen closes if requestMode is 1. For example, tapping position 3 only calls
 * setDefaultAddress(3).
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import app.data.AddressDataManager;
import com.lanvinor.mtdesign.http.model.Logistics;

import java.util.ArrayList;

class AddressManagerItemClickListener implements AdapterView.OnItemClickListener {

    final AddressManagerActivity activity;

    AddressManagerItemClickListener(AddressManagerActivity ac){
        activity = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position > 0) {
            // 设置为默认地址
            activity.setDefaultAddress(position);

        } else {

            // getAddress(0) is used without a null check, so the list must be non-empty whenever a
            // row can be tapped.
            String countryId = AddressDataManager.getInstance().getAddress(position).CountryId;
            ArrayList<Logistics> logisticses = AddressDataManager.getInstance().getLogisticsList(countryId);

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
        }
    }

}
