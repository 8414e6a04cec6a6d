/*
 * Reads the page count from the material response and builds that many tabs in MaterialActivity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IMateriaRes;

import app.http.JsonResponseHandler;

class MaterialCallback extends JsonResponseHandler<IMateriaRes> {
    final MaterialActivity activity;

    MaterialCallback(MaterialActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, IMateriaRes result, String message) {
        switch (code) {
            case 9990:
                if (result != null && result.isSuccess() && result.Value != null) {
                    // PageModel is read without a check, so a successful response must include it.
                    int totalPage = result.Value.PageModel.PageCount;
                    // A count of zero or less leaves the tabs untouched. The loading dialog is
                    // dismissed in every case.
                    if (totalPage > 0) {
                        activity.setupTabs(totalPage);
                    }
                }
                break;
            default:
                break;
        }
        activity.dismissLoading();
    }
}
