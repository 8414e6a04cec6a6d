/*
 * Confirms a finished withdrawal by showing the amount from ObjectSlots slot 72, formatted with
 * the format_money string. Leaving with the back key reports result 999 to the caller.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class AccountWithdrawCashFinishActivity extends BaseActivity {

    private TextView moneyView;
    private View.OnClickListener clickListener = new AccountWithdrawCashFinishClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_withdraw_cash_finish);

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.describe_withdrawal);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.btn_back).setOnClickListener(clickListener);

        moneyView = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    protected void initData() {
        // Unboxing requires slot 72 to hold a Float; an empty slot gives null, and the unboxing
        // throws NullPointerException.
        float money = (Float) ObjectSlots.take(72);
        moneyView.setText(getString(R.string.format_money, money));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so it is in place when the activity
        // finishes; 999 is the same code AccountWithdrawCashActivity returns after any result.
        setResult(999);
        super.onBackPressed();
    }

    @Override
    protected void handleEvent(String s, Object o) {

    }
}
