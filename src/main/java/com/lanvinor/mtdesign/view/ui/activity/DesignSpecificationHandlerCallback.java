/*
 * Moves the DesignSpecificationActivity pager forward one page on message 999, the message
 * DesignSpecificationScrollRunnable sends. It returns true, so every message is consumed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class DesignSpecificationHandlerCallback implements Handler.Callback {
    final DesignSpecificationActivity activity;

    DesignSpecificationHandlerCallback(DesignSpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 999:
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                break;
        }
        return true;
    }
}
