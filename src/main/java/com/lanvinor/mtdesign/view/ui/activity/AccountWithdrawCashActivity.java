/*
 * Shows the balance and the bound bank card taken from ObjectSlots slot 71, and lets the user
 * request a withdrawal. initReceiver posts a BaseRequest to the withdrawals URL, with
 * AccountWithdrawCashCallback handling the reply, and it ignores calls while requestHandle is
 * non-null. When any started activity returns, this screen sets result code 999 and closes,
 * passing that code on to its own caller.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IAccountBalanceRes;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class AccountWithdrawCashActivity extends BaseActivity {

    RequestHandle requestHandle;

    private TextView moneyView;

    private TextView cardTypeView;
    private TextView bankCardView;
    IAccountBalanceRes.BalanceInfo balanceInfo;
    private View.OnClickListener clickListener = new AccountWithdrawCashClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_withdraw_cash);

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.describe_withdrawal);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.btn_commit).setOnClickListener(clickListener);

        moneyView = (TextView) findViewById(R.id.tv_money);
        cardTypeView = (TextView) findViewById(R.id.tv_card_type);
        bankCardView = (TextView) findViewById(R.id.tv_bank_card);
    }

    @Override
    protected void initData() {
        // Without the balance record, the activity finishes before touching the views.
        balanceInfo = (IAccountBalanceRes.BalanceInfo) ObjectSlots.take(71);
        if (balanceInfo == null) {
            finish();
        } else {
            // String.valueOf renders the numeric Balance as it is, with no currency formatting;
            // the bank line reads "BankName - TypeName", as in the binding screen.
            moneyView.setText(String.valueOf(balanceInfo.Balance));
            cardTypeView.setText(balanceInfo.BankName + " - " + balanceInfo.TypeName);
            bankCardView.setText(balanceInfo.CardNum);
        }

    }

    final void initReceiver() {
        if (requestHandle == null) {
            // The loading indicator is shown with false passed in, while the withdrawal request
            // runs.
            showLoadingCancelable(false);
            requestHandle = AddressDataManager.getInstance().getHttpClient().post(
                            AppConfig.withdrawalsUrl, new BaseRequest(), new AccountWithdrawCashCallback(this, BaseResponse.class));
        }
    }

    /**
     * Any result, whatever its requestCode or resultCode, ends this screen with result 999.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(999);
        onBackPressed();
    }

    @Override
    protected void handleEvent(String s, Object o) {

    }
}
