/*
 * Handler for HomeActivity that, on message 1001, registers the alias in msg.obj with JPush,
 * passing null tags and the activity's aliasCallback. JPushTagAliasCallback posts this same
 * message again to retry.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

class AliasHandler extends Handler{

	final HomeActivity activity;

	AliasHandler(HomeActivity act) {
		activity = act;
	}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // msg.obj must be a String, or the cast throws ClassCastException.
                JPushInterface.setAliasAndTags(activity.getApplicationContext(),
                		(String) msg.obj,
                        null,
                        activity.aliasCallback);
                break;
        }
    }

}
