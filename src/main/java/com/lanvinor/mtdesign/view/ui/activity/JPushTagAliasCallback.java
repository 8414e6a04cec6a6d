/*
 * Receives the result of the JPush alias registration that AliasHandler starts, and logs a message
 * for each outcome.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.util.AppUtils2;
import app.util.Logger;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class JPushTagAliasCallback implements TagAliasCallback{

	final HomeActivity activity;

	JPushTagAliasCallback(HomeActivity act) {
		activity = act;
	}

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs ;
        switch (code) {
        case 0:
            logs = "Set tag and alias success";
            break;
        // On code 6002 with network available, message 1001 carrying the same alias is posted to
        // activity.handler 60 000 ms later, so AliasHandler registers again. This can repeat for
        // each 6002. Without network, nothing is retried.
        case 6002:
            if (AppUtils2.isNetworkAvailable(
            		activity.getApplicationContext())) {
            	// retry setting the alias after a minute
            	activity.handler.sendMessageDelayed(
            			activity.handler.obtainMessage(
            					1001, alias), 1000 * 60);
                logs = "Failed to setDayOfWeek alias and tags due to timeout. Try again after 60s.";
            } else {
                logs = "No network";
            }
            break;
        // Any other nonzero code is only logged.
        default:
            logs = "Failed with errorCode = " + code;
        }
        Logger.info(logs);
    }

}
