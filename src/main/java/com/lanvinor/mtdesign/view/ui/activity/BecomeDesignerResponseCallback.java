/*
 * Handles the reply to the become-designer request. On code 9990 it shows the server's Value text
 * for a successful reply, otherwise the reply's ErrorSimple or the handler message, then closes
 * the popup.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.http.model.response.IBecomeDesignerRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class BecomeDesignerResponseCallback extends JsonResponseHandler<IBecomeDesignerRes>
{
    final BecomeDesignerActivity activity;

    BecomeDesignerResponseCallback(BecomeDesignerActivity activity, Class responseClass)
    {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, IBecomeDesignerRes response, String message)
    {
        switch (code)
        {
            case 9990:
                if (response != null && response.isSuccess() && response.Value != null)
                {
                    ToastUtils.showToast(this.activity, response.Value);
                }
                else
                {
                    // When response is null, the message argument is shown instead, so no field of
                    // a null response is read.
                    ToastUtils.showToast(this.activity, response != null ? response.ErrorSimple : message);
                }

                this.activity.popupWindow.dismiss();
        }

        // dismissLoading runs after the switch on every code, while the toast and popup dismissal
        // happen only on 9990.
        this.activity.dismissLoading();
    }
}
