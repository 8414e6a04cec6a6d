/*
 * Shows a paged list of users fetched from AppConfig.fansUrl for one user id, with pull-to-refresh
 * and a scroll listener, and lets a row be followed or unfollowed. The list request and the follow
 * request share the single request field. A new post starts only while that field is null, so a
 * call in flight blocks both kinds. Responses go to callback objects that are given this activity,
 * as are the click, refresh and scroll listeners.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IFoucusOnReq;
import com.lanvinor.mtdesign.http.model.request.IMyAttentionReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IMyAttentionRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;
import app.adapter.AttentionAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import constant.AppConfig;

/**
 * MyFansActivity
 * 我的粉丝
 */
public class MyFansActivity extends BaseActivity {
    /**
     * Flag values for changeFollowState; only FOLLOW is tested there, so any other value sends an
     * unfollow.
     */
    public static final int FOLLOW = 1;
    public static final int UNFOLLOW = 0;
    private RecyclerView recyclerView;
    BSwipeRefreshLayout swipeRefreshLayout;
    TextView emptyView;
    AttentionAdapter adapter;
    private String userId;
    /**
     * Paging cursor sent with each list request; it is null on the first request because nothing
     * here sets it beforehand.
     */
    String pageCursor;
    RequestHandle request;
    boolean loading;
    private View.OnClickListener itemClickListener=new MyFansClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        // initViews runs first so the views and the adapter exist before initData starts the first
        // request.
        initViews();
        initData();

    }

    @Override
    protected void initViews() {
        initBackButton();
        setTopTitle(R.string.my_fans);
        swipeRefreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyView=(TextView)findViewById(R.id.empty_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(new MyFansRefreshListener(this));
        recyclerView.addOnScrollListener(new MyFansScrollListener(this));
        adapter=new AttentionAdapter(this);
        // Every row click goes to the one listener created with the field, which holds this
        // activity.
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing or blank
        // USER_ID extra falls back to the signed-in user's id.
        userId = getIntent().getStringExtra("USER_ID");
            if (TextUtils.isEmpty(userId)) {
                userId = UserSession.getInstance().getUserId();
            }
        requestFans(true);
    }

    @Override
    protected void handleEvent(String eventName, Object data) {

    }



    void requestFans(boolean showLoading) {
        // While any request, list or follow, is still held in request, the call is dropped rather
        // than queued.
        if (request == null) {
            if (showLoading) {
                showDefaultLoading();
            }
            final IMyAttentionReq req = new IMyAttentionReq(userId, pageCursor, 20);
            request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.fansUrl, req, new MyFansCallback(this, IMyAttentionRes.class));
        }
    }

    /**
     * Follows or unfollows the user shown at the given adapter position.
     * @param flag FOLLOW or UNFOLLOW
     * @param position adapter position of the user
     */
    void changeFollowState(final int flag, final int position) {
        // Shares the request guard with requestFans, so a follow tap made while the list is
        // loading is ignored.
        if(request==null){
            showDefaultLoading();
            IFoucusOnReq req;
            // FOLLOW sends true and every other flag sends false, for the user id of the row at
            // that position; position must be valid in the adapter.
            if(flag==FOLLOW){
                req = new IFoucusOnReq(adapter.getItem(position).getFollowUserId(), true);
            }else {
                req = new IFoucusOnReq(adapter.getItem(position).getFollowUserId(), false);
            }
            // The callback receives flag and position along with this activity, tying the response
            // to the tapped row.
            request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.followUserUrl, req, new MyFansFollowCallback(this, BaseResponse.class, flag, position));
        }
    }
}
