/*
 * Applies the result of changing a design's open flag. On success the activity stores 1 or 0 and
 * copies it into goodsTrans when that is present. Otherwise the hide-design switch is set back
 * without firing its listener.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.http.JsonResponseHandler;

class DesignOpenResponseCallback extends JsonResponseHandler<BaseResponse> {
    final DesignDescActivity activity;
    final boolean open;

    DesignOpenResponseCallback(DesignDescActivity activity, Class cls, boolean open) {
        super(cls);
        this.activity = activity;
        this.open = open;
    }

    @Override
    public void onResult(int stateCode, BaseResponse res, String message) {
        // Only state code 9990 with a successful response counts. For example, open true stores 1,
        // while any failure with open true leaves the switch unchecked.
        if (stateCode == 9990 && res != null && res.isSuccess()) {
            activity.designOpenResult = open ? 1 : 0;

            if (activity.goodsTrans != null) {
                activity.goodsTrans.setDesignOpen(activity.designOpenResult);
            }

            return;
        }
        // request failed: put the switch back to its previous state
        activity.hideDesignSwitch.setCheckedNoEvent(open ? false : true);
    }
}
