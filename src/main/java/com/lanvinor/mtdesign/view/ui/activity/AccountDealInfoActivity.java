/*
 * Lists account transactions with pull-to-refresh, filtered by an integer Action read from the
 * launching Intent. onCreate resolves that action first and, only when it is valid, builds the
 * views and starts the first load. loadDeals posts an IAccountDealReq carrying the keyword and
 * action to the cash details URL, and AccountDealInfoCallback handles the reply. Scroll, refresh
 * and back handling live in separate listener classes that receive this activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IAccountDealReq;
import com.lanvinor.mtdesign.http.model.response.IAccountDealDetailsRes;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

import java.util.ArrayList;

import app.adapter.DealDetailAdapter;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.decoration.HeightColorDrawable;
import app.decoration.LinearDividerDecoration;
import app.ui.BaseActivity;

public class AccountDealInfoActivity extends BaseActivity {

    BSwipeRefreshLayout refreshLayout;
    RequestHandle requestHandle;
    private RecyclerView recyclerView;
    DealDetailAdapter adapter;
    TextView emptyView;
    /**
     * -1 marks a missing or unreadable action; 5 selects the alternative title.
     */
    private int action;

    ArrayList<IAccountDealDetailsRes.DealDetails> deals = new ArrayList<>();

    boolean isLoading;

    // Lets the listener classes of this package start a load
    static void requestDeals(AccountDealInfoActivity activity, String keyword, boolean showDefaultLoading) {
        activity.loadDeals(keyword, showDefaultLoading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_deal_info);

        // getExtras returns null when the Intent has no extras, so getInt would throw a
        // NullPointerException; the catch maps that case to -1.
        try {
            Bundle bundle = getIntent().getExtras();
            action = bundle.getInt("Action",-1);
        }catch (Exception e){
            action = -1;
        }
        // Without an action, the screen backs out and skips initViews and initData, leaving
        // recyclerView, adapter and the other views null.
        if(-1 == action){
            onBackPressed();
        }else{
            initViews();
            initData();
        }

    }

    @Override
    protected void initViews() {
        // Action 5 only changes the title; every other valid value gets the account details title.
        // Both go through the same request.
        if(action == 5){
            ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.describe_be_in_acc);
        }else{
            ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.describe_account_details_);
        }
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new AccountDealBackClickListener(this));
        emptyView = (TextView) findViewById(R.id.empty_data);
        refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearDividerDecoration(new HeightColorDrawable(0)));

        recyclerView.addOnScrollListener(new AccountDealScrollListener(this));
        refreshLayout.setOnRefreshListener(new AccountDealInfoRefreshListener(this));
    }

    @Override
    protected void initData() {
        adapter = new DealDetailAdapter(deals);
        recyclerView.setAdapter(adapter);
        // The first load uses an empty keyword and shows the loading indicator.
        loadDeals("", true);
    }

    void loadDeals(final String keyword, boolean showDefaultLoading) {
        // While a request handle is held, further calls are ignored; nothing in this class sets it
        // back to null.
        if (requestHandle == null) {
            if (showDefaultLoading) {
                showDefaultLoading();
            }
            // action is sent with each request, so the server receives the same filter that was
            // chosen at launch.
            requestHandle = AddressDataManager.getInstance().getHttpClient().post(
                    AppConfig.getCashDetailsUrl,new IAccountDealReq(keyword,action),new AccountDealInfoCallback(this, IAccountDealDetailsRes.class,keyword));
        }
    }

    @Override
    protected void handleEvent(String flag, Object value) {
    }
}
