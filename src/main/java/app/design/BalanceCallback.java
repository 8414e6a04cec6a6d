/*
 * Applies the balance response to AccountBalanceFragment. On status 9990 with a successful,
 * non-null payload, it stores the record in balanceInfo, which AccountClickListener later reads
 * for withdrawal, and fills the four text views. Whatever the status, it then clears the
 * fragment's request handle, hides the loading indicator and stops the pull-to-refresh spinner.
 */
package app.design;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IAccountBalanceRes;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/******************************************************************************
 * 服务器端：余额
 *******************************************************************************/
class BalanceCallback extends JsonResponseHandler<IAccountBalanceRes> {
    final AccountBalanceFragment fragment;

    BalanceCallback(AccountBalanceFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int statusCode, IAccountBalanceRes result, String errorMessage) {
        switch (statusCode) {
            case 9990:
                if (result != null && result.isSuccess() && result.Value != null) {
                    fragment.balanceInfo = result.Value;
                    fragment.balanceText.setText(String.valueOf(fragment.balanceInfo.Balance));
                    fragment.fundsText.setText(fragment.getString(R.string.format_money_to_account, fragment.balanceInfo.SumComing));
                    fragment.accumulatedIncomeText.setText(String.valueOf(fragment.balanceInfo.Ins));
                    fragment.accumulatedWithdrawalText.setText(String.valueOf(fragment.balanceInfo.Outs));
                } else
                    ToastUtils.showToast(fragment.activity, errorMessage);
                break;
            case 9991:
                ToastUtils.showToast(fragment.activity, errorMessage);
                break;
        }

        // Runs after the switch for every status code, including codes it does not list, so the
        // fragment is never left holding a finished handle or a visible loading state.
        fragment.requestHandle = null;
        fragment.dismissLoading();
        if (fragment.refreshLayout != null)
            fragment.refreshLayout.setRefreshing(false);
    }
}
