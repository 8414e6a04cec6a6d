/*
 * Handler callback for the design editor. Message 10 vibrates for 280 ms and animates the current
 * region's photos out into floatFrameLayout, but only when a region is selected.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class DesignHandlerCallback implements Handler.Callback
{
    final DesignActivity activity;

    DesignHandlerCallback(DesignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            case 10:
                if (this.activity.currentRegionView != null)
                {
                    this.activity.vibrator.vibrate(280L);
                    this.activity.currentRegionView.animatePhotosOut(this.activity.floatFrameLayout);
                }

                break;
        }

        // Returning false lets the Handler's own handleMessage still run for every message.
        return false;
    }
}
