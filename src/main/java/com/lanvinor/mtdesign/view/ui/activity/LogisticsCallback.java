/*
 * A logistics reply with a Value is cached in AddressDataManager under logisticsKey, and then
 * goToOrder runs. A failure under codes 9990 to 9993 posts what 3, which
 * ProductDetailMessageHandler turns into dismissLoading. Other codes do nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;

class LogisticsCallback extends JsonResponseHandler<ILogisticsRes> {

    final String logisticsKey;
    final DesignerProductDetailActivity productActivity;

    LogisticsCallback(DesignerProductDetailActivity productActivity, Class<ILogisticsRes> clazz, String logisticsKey) {
        super(clazz);
        this.productActivity = productActivity;
        this.logisticsKey = logisticsKey;
    }

    @Override
    public void onResult(int code, ILogisticsRes logisticsRes, String errorMsg) {
        switch(code) {
            case 9990:
                if (logisticsRes != null && logisticsRes.isSuccess() && logisticsRes.Value != null) {
                    AddressDataManager.getInstance().putLogistics(logisticsKey, logisticsRes.Value);
                    productActivity.goToOrder();
                } else {
                    productActivity.uiHandler.sendEmptyMessage(3);
                }
                break;
            case 9991:
            case 9992:
            case 9993:
                productActivity.uiHandler.sendEmptyMessage(3);
                break;
        }
    }
}
