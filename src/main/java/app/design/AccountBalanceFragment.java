/*
 * Shows the cash account balance screen: it binds the balance, funds, income and withdrawal views,
 * wires one shared click listener and a pull-to-refresh listener, then posts a balance request
 * once the host activity exists. Only one request runs at a time, because loadBalance does nothing
 * while requestHandle is set. Results that come back with code 999 either open the withdrawal
 * screen, with the balance info parked in ObjectSlots, or reload the balance.
 */
package app.design;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.response.IAccountBalanceRes;
import com.lanvinor.mtdesign.view.ui.activity.AccountBalanceFragmentActivity;
import com.lanvinor.mtdesign.view.ui.activity.AccountWithdrawCashActivity;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.ui.BaseFragment;
import app.util.ObjectSlots;

/**
 * 账户余额信息页面
 */
public class AccountBalanceFragment extends BaseFragment {
    /**
     * Host activity, cast in initViews; the host must be an AccountBalanceFragmentActivity or the
     * cast throws.
     */
    AccountBalanceFragmentActivity activity;
    BSwipeRefreshLayout refreshLayout;       //下拉刷新控件
    RequestHandle requestHandle;              //网络请求接口
    TextView balanceText;            //余额文本
    TextView fundsText;             //资金明细文本
    TextView accumulatedIncomeText;     //累计收益文本
    TextView accumulatedWithdrawalText; //累计提现
    /**
     * Read by the withdrawal branch of onActivityResult; while it is null or has an empty CardNum,
     * that branch does nothing.
     */
    IAccountBalanceRes.BalanceInfo balanceInfo; //余额信息

    //按钮事件
    private View.OnClickListener clickListener = new AccountClickListener(this);

    public AccountBalanceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_balance, container, false);
        return initViews(view);
    }

    private View initViews(View view) {
        activity = (AccountBalanceFragmentActivity) getActivity();
        refreshLayout = (BSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        balanceText = (TextView) view.findViewById(R.id.tv_account_balance);
        fundsText = (TextView) view.findViewById(R.id.tv_account_funds);
        fundsText.setOnClickListener(clickListener);
        accumulatedIncomeText = (TextView) view.findViewById(R.id.tv_accumulated_income);
        accumulatedWithdrawalText = (TextView) view.findViewById(R.id.tv_accumulated_withdrawal);
        view.findViewById(R.id.tv_account_details).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_withdrawal).setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading dialog appears only when page 0 is the host's selected page, so a fragment
        // created off-screen fetches silently; activity was already set in onCreateView, which
        // runs before this.
        loadBalance(activity.isSelectedPage(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 999 is ignored, whatever the request code.
        if (resultCode != 999)
            return;

        switch (requestCode) {
            case 70:
                if (balanceInfo == null || TextUtils.isEmpty(balanceInfo.CardNum))
                    break;
                //保存余额信息并跳转至提现页
                ObjectSlots.put(71, balanceInfo);
                launchActivity(AccountWithdrawCashActivity.class, true, 71);
                break;
            case 71:
                //刷新余额信息
                loadBalance(true);
                break;
        }
    }

    /**
     * 加载余额信息
     */
    final void loadBalance(boolean showLoading) {
        // A non-null handle means a request is already out; a second call then neither shows
        // loading nor posts another request.
        if (requestHandle == null) {
            if (showLoading)
                showDefaultLoading();
            BaseRequest request = new BaseRequest();
            // Posts an empty BaseRequest; BalanceCallback, which holds this fragment, handles the
            // response.
            requestHandle = AddressDataManager.getInstance().getHttpClient().post(AppConfig.getCashAccountUrl, request, new BalanceCallback(this, IAccountBalanceRes.class));
        }
    }
}
