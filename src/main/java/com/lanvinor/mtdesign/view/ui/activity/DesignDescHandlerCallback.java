/*
 * Maps messages on the DesignDescActivity handler to activity calls. Message 1 sets up the
 * receiver, 2 requests logistics for the String in msg.obj, and 3 dismisses the loading view.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class DesignDescHandlerCallback implements Handler.Callback {
    final DesignDescActivity activity;

    DesignDescHandlerCallback(DesignDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.initReceiver();
                break;
            case 2:
                activity.requestLogistics((String) msg.obj);
                break;
            case 3:
                activity.dismissLoading();
                break;
        }
        // Returning false means the Handler's own handleMessage still runs after this callback.
        return false;
    }
}
