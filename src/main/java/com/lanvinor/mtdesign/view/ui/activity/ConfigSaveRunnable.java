/*
 * Runs off the main thread, started by HomeConfigHandler with the raw response body.
 * ConfigManager.loadConfig parses the JSON, and only a successful result with a Value stores its
 * CurrentTime under "interf_update_time". Otherwise the stored time stays unchanged.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.PreferenceStore;
import app.data.ConfigManager;
import com.lanvinor.mtdesign.http.model.response.IConfigRes;

class ConfigSaveRunnable implements Runnable {

    final HomeConfigHandler handler;
    final String json;

    ConfigSaveRunnable(HomeConfigHandler handler, String json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        IConfigRes config = ConfigManager.getInstance().loadConfig(handler.activity.getApplicationContext(), json);
        if (config != null && config.isSuccess() && config.Value != null) {
            PreferenceStore.getInstance().putString(handler.activity.getApplicationContext(),
                    "interf_update_time", config.Value.CurrentTime);
        }
    }
}
