/*
 * Calls onBackPressed on the held AccountCouponActivity for a click on any view it is attached to,
 * without checking the view id.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class AccountCouponBackListener implements View.OnClickListener {
    final AccountCouponActivity activity;

    AccountCouponBackListener(AccountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
