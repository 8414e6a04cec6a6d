/*
 * Implements IndexedCallback for notification entries, which passes each entry with its list index
 * to accept, and keeps the owning MsgNotificationActivity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IMsgNotificationRes;

import app.decoration.IndexedCallback;

class NotificationItemListener implements IndexedCallback<IMsgNotificationRes.INotification> {
    final MsgNotificationActivity activity;

    NotificationItemListener(MsgNotificationActivity act) {
        activity = act;
    }

    @Override
    public void accept(IMsgNotificationRes.INotification notification, int index) {

    }
}
