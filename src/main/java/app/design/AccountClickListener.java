/*
 * Routes taps on the account balance screen. The funds and details entries open the same deal-info
 * activity with different Action codes, 5 and 4. The withdrawal button branches on the balance
 * record that BalanceCallback stores in fragment.balanceInfo. Until that record has loaded, a
 * withdrawal tap is ignored.
 */
package app.design;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.AccountDealInfoActivity;
import com.lanvinor.mtdesign.view.ui.activity.AccountWithdrawBindingActivity;
import com.lanvinor.mtdesign.view.ui.activity.AccountWithdrawCashActivity;
import app.util.ObjectSlots;
import app.util.ToastUtils;

/******************************************************************************
 * 界面控件监听
 *******************************************************************************/
class AccountClickListener implements View.OnClickListener {
    final AccountBalanceFragment fragment;

    AccountClickListener(AccountBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Dispatches on the tapped view's ID; IDs not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.tv_account_funds:
                // 资金明细
                bundle = new Bundle();
                bundle.putInt("Action", 5);
                fragment.launchActivity(AccountDealInfoActivity.class, bundle, false);
                break;
            case R.id.tv_account_details:
                // 流水明细
                bundle = new Bundle();
                bundle.putInt("Action", 4);
                fragment.launchActivity(AccountDealInfoActivity.class, bundle, false);
                break;
            case R.id.btn_withdrawal:
                if (fragment.balanceInfo != null) {
                    if (fragment.balanceInfo.Balance > 0) {
                        // The record goes into slot 71 before either launch, and only when Balance
                        // is above zero. With no card number the binding screen opens with request
                        // code 70; otherwise the cash screen opens with 71. A zero or negative
                        // balance shows the insufficient-balance toast instead.
                        ObjectSlots.put(71, fragment.balanceInfo);
                        // 是否绑定过银行卡
                        if (TextUtils.isEmpty(fragment.balanceInfo.CardNum)) {
                            // 前往绑定界面
                            fragment.launchActivity(AccountWithdrawBindingActivity.class, true, 70);
                        } else
                            fragment.launchActivity(AccountWithdrawCashActivity.class, true, 71);
                    } else {
                        // 显示余额不足提示
                        ToastUtils.showToast(fragment.activity, R.string.hint_insufficient_balance);
                    }
                }
                break;
        }
    }
}
