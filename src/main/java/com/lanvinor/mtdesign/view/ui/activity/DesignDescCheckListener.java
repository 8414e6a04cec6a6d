/*
 * Forwards a toggle change on the design description screen to setWorksOpen, passing the new
 * checked state for both checking and unchecking.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.widget.CompoundButton;

class DesignDescCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final DesignDescActivity activity;

    DesignDescCheckListener(DesignDescActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        this.activity.setWorksOpen(isChecked);
    }
}
