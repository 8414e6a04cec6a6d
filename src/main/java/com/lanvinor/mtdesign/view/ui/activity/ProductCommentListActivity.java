/*
 * Shows a paged comment list for a product id taken from object slot 90, with pull-to-refresh, a
 * scroll listener and a close button. initData sends the first request to
 * AppConfig.designCommentListUrl, or leaves through onBackPressed when the slot gives no id. The
 * request field lets only one list request run at a time, and pageCursor is sent with each one.
 * The close button and the list items share one click listener holding this activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.ICommentListReq;
import com.lanvinor.mtdesign.http.model.response.ICommentListRes;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;
import app.adapter.CommentListAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import constant.AppConfig;

public class ProductCommentListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    BSwipeRefreshLayout swipeRefreshLayout;
    TextView emptyView;
    CommentListAdapter adapter;
    /**
     * Cursor sent with each request; null on the first, since nothing here sets it.
     */
    String pageCursor;
    RequestHandle request;
    boolean loading;
    private String productId;
    TextView titleView;
    private View.OnClickListener clickListener=new CommentClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_comment);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        findViewById(R.id.ivClose).setOnClickListener(clickListener);
        swipeRefreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyView=(TextView)findViewById(R.id.empty_data);
        emptyView.setTextColor(Color.WHITE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
        recyclerView.addOnScrollListener(new CommentScrollListener(this));
        adapter=new CommentListAdapter(this);
        // Item clicks go to the same listener as the close button.
        adapter.setOnItemClickListener(clickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        productId = (String)ObjectSlots.take(90);
        if (productId == null) {
            // Without a product id, no request is sent and the screen is left through the normal
            // back path.
            onBackPressed();
        } else {
            // The first load passes false, so no loading dialog is shown for it.
            requestComments(false);
        }
    }

    @Override
    protected void handleEvent(String event, Object params) {

    }

    void requestComments(boolean showLoading) {
        // Dropped rather than queued while an earlier request is still held.
        if (request == null) {
            if (showLoading) {
                showDefaultLoading();
            }
            final ICommentListReq req = new ICommentListReq(productId, pageCursor);
            request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.designCommentListUrl, req, new CommentListCallback(this, ICommentListRes.class));
        }
    }
}
