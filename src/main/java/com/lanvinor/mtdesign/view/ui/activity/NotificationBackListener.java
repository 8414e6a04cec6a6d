/*
 * Acts as back in MsgNotificationActivity for any click on a view with this listener, whatever the
 * view's ID.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class NotificationBackListener implements View.OnClickListener {
    final MsgNotificationActivity activity;

    NotificationBackListener(MsgNotificationActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
