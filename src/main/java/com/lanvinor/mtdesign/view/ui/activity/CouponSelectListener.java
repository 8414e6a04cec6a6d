/*
 * Handles a tap on a coupon in the account coupon list. Only when tab 1 is selected does it hand
 * the tapped coupon's code back to the calling screen and close; on other tabs, or for a null
 * coupon, the tap does nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;

import com.lanvinor.mtdesign.http.model.response.ICouponListRes;

import app.decoration.IndexedCallback;

class CouponSelectListener implements IndexedCallback<ICouponListRes.CouponInfo> {

    final AccountCouponActivity activity;


    CouponSelectListener(AccountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ICouponListRes.CouponInfo couponInfo, int index) {
        if (couponInfo == null) {
            return;
        }
        if (activity.selectedTab == 1) {
            // return the chosen coupon code to the caller
            Intent intent = new Intent();
            // The caller reads the code under this extra key, and 999 is the result code it
            // receives.
            intent.putExtra("act.result.CouponCode", couponInfo.CouponCode);
            activity.setResult(999, intent);
            activity.onBackPressed();
        }
    }
}
