/*
 * When the dialog closes, currentTab is passed back to selectTab, re-applying the tab that was
 * current.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnDismissListener {

    final HomeActivity activity;

    HomeDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.selectTab(activity.currentTab);
    }
}
