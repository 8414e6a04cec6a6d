/*
 * Fills the designer header from the user-center reply and stores the user introduction in
 * activity.name. It then dismisses the loading view for every state code.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;

import app.http.JsonResponseHandler;

/**
 * 设计师中心
 */
class DesignerUserCenterResponseCallback extends JsonResponseHandler<IUserCenterRes> {
    final DesignerInfoActivity activity;
    DesignerUserCenterResponseCallback(DesignerInfoActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResult(int stateCode, IUserCenterRes res, String message) {
        switch (stateCode) {
            case 9990:
                // Only state code 9990 with a successful response and a non-null Value changes the
                // header; every other outcome goes straight to dismissLoading.
                if (res != null && res.isSuccess() && res.Value != null) {
                    activity.designAdapter.headerHolder.bindUser(res.Value);
                    activity.name = res.Value.getUserIntroduction();
                }
                break;
        }

        activity.dismissLoading();
    }
}
