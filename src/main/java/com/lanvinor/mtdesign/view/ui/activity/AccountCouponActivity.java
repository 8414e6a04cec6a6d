/*
 * Lists the user's coupons in a RecyclerView with pull-to-refresh. initData binds a CouponAdapter
 * to the coupons list and starts the first load, which posts an ICouponListReq to the user coupon
 * URL, with CouponListCallback receiving the result. The scroll, refresh, back and item-select
 * listeners are separate classes that get this activity and can reach its package-private fields
 * and loadCoupons. A new load is skipped while requestHandle is non-null.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.ICouponListReq;
import com.lanvinor.mtdesign.http.model.response.ICouponListRes;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

import java.util.ArrayList;

import app.adapter.CouponAdapter;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.decoration.HeightColorDrawable;
import app.decoration.LinearDividerDecoration;
import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class AccountCouponActivity extends BaseActivity {

    BSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    CouponAdapter adapter;
    TextView emptyView;

    /**
     * The same list object is handed to CouponAdapter in initData, so rows come from whatever this
     * list holds.
     */
    ArrayList<ICouponListRes.CouponInfo> coupons = new ArrayList<>();

    boolean isLoading;
    int selectedTab;

    RequestHandle requestHandle;

    public static final int COUPON_TYPE = 1;

    // Lets the listener classes of this package start a load
    static void requestCoupons(AccountCouponActivity activity, String keyword, boolean showLoading) {
        activity.loadCoupons(keyword, showLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_coupon);

        // takeOrDefault returns -1 when slot 73 is empty; the stored value must be an Integer, or
        // the cast throws ClassCastException.
        selectedTab = (Integer) ObjectSlots.takeOrDefault(73, Integer.valueOf(-1));

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new AccountCouponBackListener(this));
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.describe_coupon);

        refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) findViewById(R.id.empty_data);

        // Converts 10dp to pixels for the gap between cards, for example 30px on a screen with
        // density 3.0; the cast to int drops any fraction.
        float dw = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics());
        int border = (int) dw;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is a transparent strip of that height, so items are separated by space only.
        recyclerView.addItemDecoration(new LinearDividerDecoration(new HeightColorDrawable(Color.TRANSPARENT,border),true,false));

        recyclerView.addOnScrollListener(new AccountCouponScrollListener(this));
        refreshLayout.setOnRefreshListener(new AccountCouponRefreshListener(this));
    }

    @Override
    protected void initData() {
        adapter = new CouponAdapter(coupons);
        adapter.setOnItemClickListener(new CouponSelectListener(this));
        recyclerView.setAdapter(adapter);
        // The first load uses an empty keyword and shows the loading indicator.
        loadCoupons("", true);
    }

    void loadCoupons(String keyword, boolean showLoading) {
        // A non-null handle means a request is pending, so refresh or scroll-triggered calls are
        // dropped; nothing in this class sets it back to null.
        if (requestHandle == null) {
            if (showLoading) {
                showDefaultLoading();
            }
            // The keyword goes both into the request and into the callback, so the callback also
            // receives the query it was made for.
            requestHandle = AddressDataManager.getInstance().getHttpClient().post(
                    AppConfig.userCouponUrl, new ICouponListReq(keyword), new CouponListCallback(this, ICouponListRes.class,keyword));
        }
    }

    @Override
    protected void handleEvent(String s, Object o) {

    }
}
