/*
 * Shows a list of users fetched with a token handed over through ObjectSlots slot 90, and lets the
 * follow state of a row be flipped. initData takes the token and starts the first load. The
 * refresh, scroll and item-click listeners are built with a reference to this activity, and
 * loadList and toggleFollow are the two request entry points. Both requests share the single
 * pendingRequest field, so while either is outstanding a call to the other does nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IFoucusOnReq;
import com.lanvinor.mtdesign.http.model.request.IZanListReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IZanListRes;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;
import app.adapter.ZanListAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import constant.AppConfig;

public class FavoritePeopleActivity extends BaseActivity {

    BSwipeRefreshLayout refreshLayout;
    ZanListAdapter adapter;
    String keyword;
    RequestHandle pendingRequest;
    TextView emptyView;
    boolean isLoading;
    private RecyclerView recyclerView;
    private String token;

    private View.OnClickListener itemClickListener = new FavoritePeopleClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        initBackButton();
        setTopTitle(R.string.favorite_people);

        refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) findViewById(R.id.empty_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new FavoritePeopleRefreshListener(this));
        recyclerView.addOnScrollListener(new FavoritePeopleScrollListener(this));

        adapter = new ZanListAdapter(this);
        adapter.setOnItemClickListener(this.itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Reads slot 90; a null token closes the page through onBackPressed and no request is
        // sent.
        this.token = (String) ObjectSlots.take(90);
        if (this.token == null) {
            onBackPressed();
        } else {
            loadList(true);
        }
    }

    @Override
    protected void handleEvent(String action, Object data) {

    }

    void loadList(boolean showLoading) {
        // Only one request runs at a time: a non-null pendingRequest makes this a no-op, including
        // when it holds a follow request started by toggleFollow.
        if (pendingRequest != null) return;

        if (showLoading) showDefaultLoading();

        // Sends the token, the current keyword (null until something sets it) and 20.
        IZanListReq body = new IZanListReq(this.token, keyword, 20);
        pendingRequest = AddressDataManager.getInstance()
                .getHttpClient()
                .post(AppConfig.zanListUrl, body, new FavoritePeopleZanCallback(this, IZanListRes.class));
    }

    /**
     * Unlike loadList, this always shows the loading dialog, and it is blocked by the same
     * pendingRequest guard.
     */
    final void toggleFollow(int position) {
        if (pendingRequest != null) return;

        showDefaultLoading();
        // The flag is the opposite of the row's current IsFollow: a row with IsFollow true sends
        // false. The callback is given both the row position and this flag.
        boolean flag = !((IZanListRes.ZanListJson.Zan) adapter.getItem(position)).IsFollow;

        IFoucusOnReq body = new IFoucusOnReq(((IZanListRes.ZanListJson.Zan) adapter.getItem(position)).ZanUserId, flag);
        pendingRequest = AddressDataManager.getInstance().getHttpClient()
                .post(AppConfig.followUserUrl, body, new ZanFollowCallback(this, BaseResponse.class, position, flag));
    }
}
