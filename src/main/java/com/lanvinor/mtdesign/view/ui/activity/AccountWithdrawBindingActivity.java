/*
 * Collects a bank, a card number and an account holder name to bind a withdrawal account. The
 * balance record is taken from ObjectSlots slot 71 at start. loadBanks requests the bank list,
 * initReceiver turns banks into dialog rows, and a selection listener is attached to the dialog. A
 * TextWatcher watches both inputs, and isFormValid checks the form. submitBinding needs banks and
 * a valid selectedBankIndex, and it posts an IAccountBankBindReq.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.IAccountBankBindReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IAccountBalanceRes;
import com.lanvinor.mtdesign.http.model.response.IAccountBanksRes;
import com.lanvinor.mtdesign.view.widget.ListAlertDialog;

import java.util.ArrayList;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class AccountWithdrawBindingActivity extends BaseActivity  {


    TextView cardTypeView;
    EditText cardNumberInput;
    EditText accountNameInput;
    Button bindButton;


    RequestHandle banksRequest;
    RequestHandle bindRequest;
    ArrayList<IAccountBanksRes.BanksType> banks;
    IAccountBalanceRes.BalanceInfo balanceInfo;
    private TextWatcher textWatcher = new BindingTextWatcher(this);
    private View.OnClickListener clickListener = new AccountWithdrawBindingClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_withdraw_binding);

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.describe_withdrawal);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        bindButton = (Button) findViewById(R.id.btn_binding);
        bindButton.setOnClickListener(clickListener);
        // The button starts disabled and unselected, so an empty form cannot be submitted.
        bindButton.setEnabled(false);
        bindButton.setSelected(false);

        cardTypeView = (TextView) findViewById(R.id.tv_card_type);
        cardTypeView.setOnClickListener(clickListener);
        cardNumberInput = (EditText) findViewById(R.id.et_input_bank_card);
        accountNameInput = (EditText) findViewById(R.id.et_input_account_name);
        cardNumberInput.addTextChangedListener(textWatcher);
        accountNameInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        // If slot 71 is empty, the activity finishes; submitBinding also checks balanceInfo, so no
        // bind request goes out without it.
        balanceInfo = (IAccountBalanceRes.BalanceInfo) ObjectSlots.take(71);
        if (balanceInfo == null) {
            finish();
        }
    }

    /**
     * Returns without showing anything when the bank list is null or empty, for example before any
     * bank list has been stored.
     */
    final void initReceiver() {
        if (banks == null || banks.size() == 0) {
            return;
        }

        int banksCount = banks.size();
        String[] bankArray = new String[banksCount];
        for (int i = 0; i < banksCount; i++) {
            // Each row reads "BankName - TypeName". The row position matches the index in banks,
            // which is what lets selectedBankIndex be used with banks.get.
            bankArray[i] = banks.get(i).BankName + " - " + banks.get(i).TypeName;
        }

        // The 0 passed to the builder and the cancel listener are passed through as they stand;
        // the item-select listener receives the chosen row.
        ListAlertDialog.Builder builder = new ListAlertDialog.Builder(this, 0)
                .setItems(bankArray)
                .setCancelListener(new AccountWithdrawBindingCancelListener(this))
                .setItemSelectListener(new AccountWithdrawBindingBankSelectListener(this));
        ListAlertDialog alertDialog = new ListAlertDialog(builder);
        alertDialog.show();
    }

    /**
     * Shows the loading indicator and posts an empty BaseRequest; repeated calls are ignored while
     * banksRequest is non-null.
     */
    final void loadBanks() {
        if (banksRequest == null) {
            showDefaultLoading();
            banksRequest = AddressDataManager.getInstance().getHttpClient().post(
                    AppConfig.listBanksUrl, new BaseRequest(), new AccountWithdrawBanksCallback(this, IAccountBanksRes.class));
        }
    }

    final boolean isFormValid() {

        // Valid only when selectedBankIndex points inside banks and the card type, card number and
        // account name texts are all non-empty. With the default -1, the first test
        // short-circuits; once the index is 0 or more, banks must be non-null, or size() throws.
        return !(selectedBankIndex < 0
                || selectedBankIndex >= banks.size()
                || TextUtils.isEmpty(cardTypeView.getText().toString())
                || TextUtils.isEmpty(cardNumberInput.getText().toString())
                || TextUtils.isEmpty(accountNameInput.getText().toString()));

    }

    /**
     * -1 means no bank has been chosen yet, which makes isFormValid false.
     */
    int selectedBankIndex = -1;

    final void submitBinding() {
        // Allows one bind request at a time, and none without the balance record.
        // banks.get(selectedBankIndex) assumes a valid selection, which isFormValid checks.
        if (bindRequest == null && balanceInfo != null) {
            showLoadingCancelable(false);
            // Sends the bank name, account name and card number in that constructor order; the
            // card type text itself is not sent.
            bindRequest = AddressDataManager.getInstance().getHttpClient().post(
                    AppConfig.bankBindCheckUrl,
                    new IAccountBankBindReq(banks.get(selectedBankIndex).BankName,
                            accountNameInput.getText().toString(),
                            cardNumberInput.getText().toString()),
                    new AccountWithdrawBindingCallback(this, BaseResponse.class));
        }
    }

    @Override
    protected void handleEvent(String s, Object o) {
    }
}
