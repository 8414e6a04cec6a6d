/*
 * Applies one page of a designer's works to the adapter. Page 1 replaces the list and later pages
 * append to it. The end-of-list flag, the no-more footer and activity.page are then updated.
 * requestHandle is cleared and the loading view dismissed for every state code.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * 设计师作品
 */
class DesignerWorksResponseCallback extends JsonResponseHandler<IUserDesignRes> {
    final DesignerInfoActivity activity;
    final int page;

    DesignerWorksResponseCallback(DesignerInfoActivity activity, Class cls, int page) {
        super(cls);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResult(int stateCode, IUserDesignRes res, String message) {
        switch (stateCode) {
            case 9990:
                if (res != null && res.isSuccess() && res.Value != null) {
                    if (page == 1) {
                        activity.designAdapter.setUsers(res.Value.List);
                    } else {
                        activity.designAdapter.addUsers(res.Value.List);
                    }

                    // flag becomes true once page is at least PageCount. For example, page 2 of 3
                    // leaves it false, and page 3 of 3 sets it true.
                    activity.flag = page < res.Value.PageModel.PageCount ? false : true;
                    activity.designAdapter.setNoMore(activity.flag);
                    activity.page = page;
                }
                break;
            case 9991:
                ToastUtils.showToast(activity, message);
                break;
        }

        activity.requestHandle = null;
        activity.dismissLoading();
    }
}
