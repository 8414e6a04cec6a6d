/*
 * Finishes the DesignHelpActivity when the view with id ids_cancel is clicked; clicks on any other
 * view do nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class DesignHelpClickListener implements View.OnClickListener {
    final DesignHelpActivity activity;

    DesignHelpClickListener(DesignHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ids_cancel:
                activity.finish();
                break;
        }
    }
}
