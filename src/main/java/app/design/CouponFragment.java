/*
 * Shows the user's cash coupons in a vertical list with 10dp spacers, paged by the RelationID of
 * the last loaded coupon. loadCoupons is the single fetch path: CouponRefreshListener calls it
 * with an empty ID to reload, and CouponScrollListener calls it with the last coupon's ID to
 * append. CouponCallback fills couponList and clears request when the reply arrives. The list and
 * flags are fields of the fragment, so a recreated view reuses them instead of refetching.
 */
package app.design;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.ICouponListReq;
import com.lanvinor.mtdesign.http.model.response.ICouponListRes;
import com.lanvinor.mtdesign.view.ui.activity.AccountBalanceFragmentActivity;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;
import app.adapter.CouponAdapter;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.decoration.HeightColorDrawable;
import app.decoration.LinearDividerDecoration;
import app.ui.BaseFragment;

import java.util.ArrayList;

/******************************************************************************
 * 现金券页面
 *******************************************************************************/
public class CouponFragment extends BaseFragment {

    AccountBalanceFragmentActivity activity;

    /**
     * Handle of the pending coupon request, or null; while it is non-null, loadCoupons returns at
     * once, so only one request runs at a time.
     */
    RequestHandle request;
    /**
     * Set by CouponCallback when a page returns fewer than 20 coupons or none; it stops
     * CouponScrollListener from asking for more.
     */
    boolean noMoreData;

    ArrayList<ICouponListRes.CouponInfo> couponList = new ArrayList<ICouponListRes.CouponInfo>();

    private RecyclerView recyclerView;

    TextView emptyView;
    CouponAdapter adapter;
    BSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_coupon, container, false);
        return initViews(view);
    }

    private View initViews(View view) {
        this.activity = (AccountBalanceFragmentActivity) getActivity();

        swipeRefreshLayout = (BSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) view.findViewById(R.id.empty_data);

        // Converts 10dp to pixels for the screen density, e.g. 30px at a density of 3.0.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new LinearDividerDecoration(
                new HeightColorDrawable(0, dividerHeight), true, false));
        recyclerView.addOnScrollListener(new CouponScrollListener(this));

        swipeRefreshLayout.setOnRefreshListener(new CouponRefreshListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new CouponAdapter(couponList);
        adapter.setOnItemClickListener(new CouponItemListener(this));
        recyclerView.setAdapter(adapter);

        // If an earlier load already produced data or reached the end, only the footer state is
        // restored. Otherwise the first page is requested, showing the loading indicator only when
        // activity.isSelectedPage(1) is true.
        if (noMoreData || couponList.size() > 0) {
            adapter.setLoadMore(!noMoreData);
        } else
            loadCoupons("", activity.isSelectedPage(1));
    }

    final void loadCoupons(String relationID, boolean showLoading) {
        if (request != null) return;
        if (showLoading) showDefaultLoading();

        request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.userCouponUrl, new ICouponListReq(relationID), new CouponCallback(this, ICouponListRes.class, relationID));
    }

}
