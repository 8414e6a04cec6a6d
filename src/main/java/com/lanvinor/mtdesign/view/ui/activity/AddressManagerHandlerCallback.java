/*
 * Runs the list screen's deferred work on the handler's thread. Message 1 calls initReceiver, 2
 * requests logistics for the country id carried in obj, and 3 dismisses loading. Returning false
 * lets the Handler's own handleMessage run afterwards.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class AddressManagerHandlerCallback implements Handler.Callback {

    final AddressManagerActivity activity;

    AddressManagerHandlerCallback(AddressManagerActivity ac){
        activity = ac;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case 1:
                activity.initReceiver();
                break;

            case 2:
                String countriId = (String) msg.obj;
                activity.requestLogistics(countriId);
                break;

            case 3:
                activity.dismissLoading();
                break;
        }

        return false;
    }

}
