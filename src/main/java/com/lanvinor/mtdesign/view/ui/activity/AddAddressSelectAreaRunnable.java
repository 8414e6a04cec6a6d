/*
 * Restores the province spinner selection when an existing address is edited. After hiding the
 * loading view, it selects the first provinceList entry whose Name equals addressInfo.Area. If no
 * entry matches, or provinceList is null, the spinner keeps its current selection.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.AreaNode;

class AddAddressSelectAreaRunnable implements Runnable {
    final AddAddressInfoActivity activity;

    AddAddressSelectAreaRunnable(AddAddressInfoActivity addaddressinfoactivity) {
        activity = addaddressinfoactivity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        if (activity.provinceList != null) {
            int j = activity.provinceList.size();
            int i = 0;
            do {
                if (i >= j) {
                    break;
                }
                // Requires addressInfo to be set whenever provinceList is non-null; the match is
                // an exact, case-sensitive String.equals.
                if (((AreaNode)activity.provinceList.get(i)).Name.equals(activity.addressInfo.Area)) {
                    activity.provinceSpinner.setSelection(i);
                    break;
                }
                i++;
            } while (true);
        }
    }
}
