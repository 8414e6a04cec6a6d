/*
 * Lists the user's shop orders in a RecyclerView with pull-to-refresh and scroll listeners.
 * loadOrders posts one page request at a time, guarded by listRequest, and passes the page number
 * to ShopOrdersListCallback; initData and a matching activity result both reload page 1. Closing
 * an order goes through showCloseDialog, whose confirm listener gets this activity, and
 * initReceiver, which posts a close request for the order held in orderJson.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.adapter.OrderAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.request.IOrderCloseReq;
import com.lanvinor.mtdesign.http.model.request.IOrderListReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IOrderListRes;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;
import constant.AppConfig;

public class ShopOrdersListActivity extends BaseActivity {
    BSwipeRefreshLayout                refreshLayout;
    private RecyclerView   recyclerView;
    TextView   emptyView;
    /**
     * loadOrders posts only while this is null, so calls made while it is set are dropped, not
     * queued.
     */
    RequestHandle          listRequest;
    OrderAdapter           adapter;
    IOrderListRes.AJson       orderListItem;
    /**
     * Order picked for closing; initReceiver sends its PrimaryId and does nothing while it is
     * null.
     */
    BJson                   orderJson;
    boolean isLoading;
    int                            pageIndex = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.my_order);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) findViewById(R.id.empty_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new ShopOrdersRefreshListener(this));
        recyclerView.addOnScrollListener(new ShopOrdersScrollListener(this));
        adapter = new OrderAdapter(this);
        // Item clicks and the back arrow share one listener, built at construction before
        // onCreate.
        adapter.setOnItemClickListener(clickListener);
        recyclerView.setAdapter(adapter);
    }

    final void initReceiver() {
        if (orderJson != null) {
            showLoadingCancelable(false);
            IOrderCloseReq body = new IOrderCloseReq(orderJson.Primary.PrimaryId);
            // Posts the order's PrimaryId to the close URL; CloseOrderCallback is given this
            // activity and the BaseResponse class.
            AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.doCloseUrl, body, new CloseOrderCallback(this, BaseResponse.class));
        }
    }

    @Override
    protected void initData() {
        // The first load always asks for page 1 and shows the default loading view.
        loadOrders(1, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact result and request code pair refreshes the list. It reloads the first
        // page from the server.
        if (resultCode == 999 && requestCode == 42) {
            loadOrders(1, true);
        }
    }

    /**
     * pageIndex_ goes both into the request body and to the callback, so the callback receives the
     * page it answers.
     */
    void loadOrders(int pageIndex_, boolean showLoading) {
        if (listRequest == null) {
            // With showLoading false the request goes out without the default loading view.
            if (showLoading) showDefaultLoading();
            listRequest = AddressDataManager.getInstance().getHttpClient()
                    .post(AppConfig.orderPageListUrl, new IOrderListReq(pageIndex_), new ShopOrdersListCallback(this, IOrderListRes.class, pageIndex_));
        }
    }

    @Override
    protected void handleEvent(final String event, Object params) {
        // The account-exit event closes this screen.
        if (event.equals("global_account_exit")) {
            onBackPressed();
        }
    }

    final void showCloseDialog() {
        // Confirm goes to ClearOrdersDialogListener and cancel to DismissDialogListener, both
        // given this activity; the title is empty.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.prompt_pay_close).setTitle("")
                .setPositiveButton(R.string.confirm, new ClearOrdersDialogListener(this)).setNegativeButton(R.string.cancel, new DismissDialogListener(this)).show();
        // Neither back nor an outside tap dismisses the dialog, so one of its two buttons must be
        // pressed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private View.OnClickListener clickListener = new ShopOrdersClickListener(this);
}
