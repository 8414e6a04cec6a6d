/*
 * Fills the order logistics screen from a tracking lookup response. When a carrier name is
 * present, it shows that name, picks a matching carrier icon, shows the waybill number and binds
 * the trace entries to the list through a new adapter. When there is no carrier, it hides those
 * views and shows the no-logistics views instead. Whatever the status, the activity's request is
 * cleared and loading is dismissed afterwards.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.LogisticsOrder;
import com.lanvinor.mtdesign.http.model.response.ILogisticsCheckRes;

import app.adapter.LogisticsTraceAdapter;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * 物流数据回调
 */
class LogisticsCheckCallback extends JsonResponseHandler<ILogisticsCheckRes> {

    final OrderLogisticsActivity activity;

    LogisticsCheckCallback(OrderLogisticsActivity activity, Class<ILogisticsCheckRes> responseClass) {
        super(responseClass);
        this.activity = activity;
    }


    @Override
    public void onResult(int status, ILogisticsCheckRes response, String reasonPhrase) {
        switch (status) {
            case 9990:  // response received
                // A null or unsuccessful response leaves every view untouched and shows no
                // message.
                if (response != null && response.isSuccess()) {
                    LogisticsOrder order = response.Value;
                    // A null order and an empty or null company name are both treated as having no
                    // shipment.
                    if (order != null && !TextUtils.isEmpty(order.Company)) {  // 有物流
                        activity.logisticsNameView.setText(order.Company);
                        // Names are compared exactly, so a carrier string with other spelling or
                        // spacing matches no branch and the icon view keeps whatever image it
                        // already had. Several variants of one carrier share the same icon
                        // resource.
                        if (order.Company.equals("FedEx-国际")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_fed);
                        } else if (order.Company.equals("DHL")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_dhl);
                        } else if (order.Company.equals("UPS")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_ups);
                        } else if (order.Company.equals("EMS")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_ems);
                        } else if (order.Company.equals("E邮宝")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_eyb);
                        } else if (order.Company.equals("邮政小包")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_xb);
                        } else if (order.Company.equals("韵达快运")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_yd);
                        } else if (order.Company.equals("顺丰速运")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_sf);
                        } else if (order.Company.equals("申通快递")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_st);
                        } else if (order.Company.equals("中通速递")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_zt);
                        } else if (order.Company.equals("圆通速递")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_yt);
                        } else if (order.Company.equals("EMS-国际")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_ems);
                        } else if (order.Company.equals("EMS-英文")) {
                            activity.companyIconView.setImageResource(R.drawable.ic_ems);
                        }

                        // The waybill number is shown even when there are no trace details.
                        activity.logisticsOrderNumView.setText(activity.getString(R.string.way_bill_num, order.Number));
                        // With a null or empty detail list no adapter is created, so the trace
                        // list keeps any adapter it already had.
                        if (order.Details != null && order.Details.size() > 0) {
                            activity.traceAdapter = new LogisticsTraceAdapter(activity, order.Details);
                            activity.traceListView.setAdapter(activity.traceAdapter);
                        }
                    } else {  // 没有快递
                        activity.noLogisticsView.setVisibility(View.VISIBLE);
                        activity.logisticsNameView.setVisibility(View.INVISIBLE);
                        activity.companyIconView.setVisibility(View.INVISIBLE);
                        activity.logisticsOrderNumView.setVisibility(View.INVISIBLE);
                        activity.traceListView.setVisibility(View.INVISIBLE);
                        activity.noLogisticsContentView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 9991:  // error, reasonPhrase holds the message
                ToastUtils.showToast(activity, reasonPhrase);
                break;
        }
        // Cleared for every status, including errors and unsuccessful responses, so a new lookup
        // can be started afterwards.
        activity.request = null;
        activity.dismissLoading();
    }
}
