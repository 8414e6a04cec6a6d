/*
 * Receives the picker's chosen indices, stores them on the activity and redraws the region text
 * from them. For example, picking 2, 0, 5 sets provinceIndex 2, cityIndex 0 and districtIndex 5.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.CSDialogPicker;

class AddAddressInfoCNPickerListener implements CSDialogPicker.OnAreaSelectedListener {

    final AddAddressInfoCNActivity activity;

    AddAddressInfoCNPickerListener(AddAddressInfoCNActivity ac){
        activity = ac;
    }

    @Override
    public void onAreaSelected(int provinceIndex, int cityIndex, int districtIndex) {

        activity.provinceIndex = provinceIndex;
        activity.cityIndex = cityIndex;
        activity.districtIndex = districtIndex;
        activity. showRegionText(provinceIndex, cityIndex, districtIndex);
    }
}
