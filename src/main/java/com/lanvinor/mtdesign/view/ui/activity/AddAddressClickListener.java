/*
 * Handles the add/edit address screen's buttons: back, delete through confirmDelete, and save.
 * Saving reads the area from whichever input the country listener made visible and then validates.
 * If AddressDataManager already has logistics data cached for the chosen country, it submits right
 * away; otherwise it calls initReceiver first. AddAddressLogisticsCallback completes the deferred
 * case by caching the logistics list and making the same update-or-create choice.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.AddressDataManager;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;

class AddAddressClickListener implements View.OnClickListener {
    final AddAddressInfoActivity activity;

    AddAddressClickListener(AddAddressInfoActivity addaddressinfoactivity) {
        activity = addaddressinfoactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.ids_cancel:
                activity.confirmDelete();
                break;
            case R.id.btnTopRightBtn:
                // Mirrors the test in AddAddressAreaSelectedListener. With sub-areas, the tvName
                // text of the spinner's selected row is used, and that row must be a LinearLayout
                // or the cast fails. Without them, the free-text field is used.
                if (activity.provinceList != null && activity.provinceList.size() != 0) {
                    activity.areaId = ((TextView) ((LinearLayout) activity.provinceSpinner.getSelectedView()).findViewById(R.id.tvName)).getText().toString();
                } else {
                    activity.areaId = activity.areaEdit.getText().toString();
                }
                if (activity.validateInput()) {
                    if (AddressDataManager.getInstance().getLogisticsList(activity.countryId) != null) {
                        // A non-null addressInfo means an existing address is being edited, so it
                        // is updated rather than created.
                        if (activity.addressInfo != null) {
                            activity.submitUpdate();
                        } else {
                            activity.submitNewAddress();
                        }
                        activity.hideInputMethodManager(activity.firstNameEdit);
                    } else {
                        activity.initReceiver();
                    }
                }
                // Logged on every save tap, including taps where validation fails or submission is
                // deferred.
                MobclickAgent.onEvent(activity.getApplicationContext(), "800005");
                break;
        }
    }
}
