/*
 * Reacts to a country choice in the add-address form by recording countryId and loading that
 * country's sub-areas from ConfigManager into the activity's provinceList. The form then shows
 * either a province spinner backed by an AreaAdapter or a free-text area field, depending on
 * whether any sub-areas came back.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import app.adapter.AreaAdapter;
import app.data.ConfigManager;

import com.lanvinor.mtdesign.http.model.AreaNode;

class AddAddressAreaSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener {
    final AddAddressInfoActivity activity;

    AddAddressAreaSelectedListener(AddAddressInfoActivity addaddressinfoactivity) {
        activity = addaddressinfoactivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        AreaNode areanode = (AreaNode) activity.countryList.get(i);
        // A null node leaves countryId and provinceList from the earlier selection, and the layout
        // below follows that older list.
        if (areanode != null) {
            activity.countryId = areanode.AreaId;
            activity.provinceList = ConfigManager.getInstance().getSubAreas(activity.getApplicationContext(), areanode.AreaId);
        }
        // Null and empty lists are treated alike: the spinner layout is hidden and typed input is
        // used instead. AddAddressClickListener applies the same test when it reads the area.
        if (activity.provinceList == null || activity.provinceList.size() == 0) {
            activity.spinnerLayout.setVisibility(View.GONE);
            activity.editAreaLayout.setVisibility(View.VISIBLE);
        } else {
            AreaAdapter arrayadapter = new AreaAdapter(activity.provinceList, activity);
            activity.provinceSpinner.setAdapter(arrayadapter);
            activity.spinnerLayout.setVisibility(View.VISIBLE);
            activity.editAreaLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
