/*
 * Handles the buttons on the payment-finished screen. The top-left image and linearLayout3 both
 * open the home screen, linearLayout1 opens the paid order details, and linearLayout2 opens the
 * home screen with an Action extra. Each target records its own analytics event.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;

import app.util.ObjectSlots;

class PaymentFinishClickListener implements View.OnClickListener {

    final OrderPaymentFinishActivity activity;


    PaymentFinishClickListener(OrderPaymentFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
            case R.id.linearLayout3:
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
                MobclickAgent.onEvent(activity.getApplicationContext(), "1700003");
                break;

            case R.id.linearLayout1:
                // hand the order data over to the next screen
                ObjectSlots.put(41, activity.order);
                ObjectSlots.put(89, activity.orderId);
                activity.launchActivity(ShopOrderInfoPaidActivity.class);
                MobclickAgent.onEvent(activity.getApplicationContext(), "1700001");
                break;

            case R.id.linearLayout2:
                Intent intent2 = new Intent(activity, HomeActivity.class);
                Bundle bdl = new Bundle();
                // The Action value travels to the home screen in the intent's extras.
                bdl.putInt("Action", 60);
                intent2.putExtras(bdl);
                activity.startActivity(intent2);
                MobclickAgent.onEvent(activity.getApplicationContext(), "1700002");
                break;
        }
    }
}
