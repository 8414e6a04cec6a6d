/*
 * Loads the area tree in the background into activity.areaList, with showLoadingCancelable(false)
 * shown beforehand. Afterwards the dialog is dismissed. If the region text is still empty,
 * province, city and district 0, 0, 0 are shown.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.AsyncTask;

import app.data.AddressDataManager;

class AddAddressInfoCNLoadTask extends AsyncTask {

    final AddAddressInfoCNActivity activity;

    AddAddressInfoCNLoadTask(AddAddressInfoCNActivity ac){
        activity = ac;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        activity.areaList = AddressDataManager.getInstance().loadAreaTree(activity.getApplicationContext());
        return null;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoadingCancelable(false);
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.dismissLoading();
        if (activity.regionText.getText().length() == 0) {
            activity.showRegionText(0, 0, 0);
        }
    }
}
