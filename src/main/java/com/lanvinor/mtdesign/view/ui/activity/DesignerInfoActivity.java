/*
 * Shows a designer's page: a two-column grid of that user's works, a follow toggle and a clickable
 * top-right image. onCreate runs initViews and then initData. initData reads USER_ID, fetches the
 * user's info only when the id is non-empty, and requests page 1 of works with a loading
 * indicator. loadDesigns and toggleFollow share requestHandle as an in-flight guard: each sends
 * its post only while the handle is null.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import app.adapter.DesignerAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.ui.FormatUtils;
import constant.AppConfig;
import com.lanvinor.mtdesign.http.model.request.IFoucusOnReq;
import com.lanvinor.mtdesign.http.model.request.IUserDesignReq;
import com.lanvinor.mtdesign.http.model.request.IUserInfoReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;
import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;

/**
 * 设计师个人品牌馆
 */

public class DesignerInfoActivity extends BaseActivity {
    private GridLayoutManager layoutManager;
    public String userId;
    private ImageView topRightImage;
    RecyclerView recyclerView;
    DesignerAdapter designAdapter;
    RequestHandle requestHandle;
    int page = 1;
    boolean flag;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer);
        initViews();
        initData();
    }

    @Override
    protected void handleEvent(String event, Object data) {

    }

    @Override
    protected void initViews() {
        initBackButton();
        topRightImage = (ImageView) findViewById(R.id.ivTopRightImg);
        topRightImage.setOnClickListener(clickListener);
        layoutManager = new GridLayoutManager(this, 2);
        DesignerSpanSizeLookup spanSizeLookup = new DesignerSpanSizeLookup(this);
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Left and right padding use the same FormatUtils.scaleProportion value, computed from the
        // screen width with 10 and 640; top and bottom padding stay zero.
        recyclerView.setPadding(FormatUtils.scaleProportion(dm.widthPixels, 10, 640), 0, FormatUtils.scaleProportion(dm.widthPixels, 10, 640), 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new DesignerScrollListener(this));
        designAdapter = new DesignerAdapter(this);
        designAdapter.setItemClickListener(clickListener);
        recyclerView.setAdapter(designAdapter);
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("USER_ID");
        // A null or empty id skips the info request, yet the works are still requested with that
        // id.
        if (!TextUtils.isEmpty(userId)) {
            initReceiver();
        }
        loadDesigns(1, true);
    }

    void loadDesigns(int pageIndex, boolean showLoading) {
        // While another request holds requestHandle, this call does nothing, so duplicate page
        // loads are dropped rather than queued.
        if (requestHandle == null) {
            if (showLoading) {
                showDefaultLoading();
            }
            IUserDesignReq req = new IUserDesignReq(userId, pageIndex);
            // pageIndex goes to both the request and the callback, so the callback is told which
            // page it answers.
            requestHandle = AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.worksListUrl, req, new DesignerWorksResponseCallback(DesignerInfoActivity.this, IUserDesignRes.class, pageIndex));
        }
    }

    /**
     * As a field initializer, the listener exists before onCreate calls initViews, which attaches
     * it to the top-right image and the adapter.
     */
    private View.OnClickListener clickListener = new DesignerClickListener(DesignerInfoActivity.this);

    private void initReceiver() {
        IUserInfoReq req = new IUserInfoReq(userId);
        // This request is not stored in requestHandle, so it runs alongside the first works
        // request instead of being blocked by it.
        AddressDataManager.getInstance().getHttpClient().post(AppConfig.userCenterInfoUrl, req, new DesignerUserCenterResponseCallback(DesignerInfoActivity.this, IUserCenterRes.class));
    }

    void toggleFollow(boolean follow) {
        if (requestHandle == null) {
            showDefaultLoading();
            if (follow) {
                // followState changes before the request is sent, so it holds the requested state,
                // 1 or 0, while the call runs.
                designAdapter.followState = 1;
            } else {
                designAdapter.followState = 0;
            }
            IFoucusOnReq req = new IFoucusOnReq(userId, follow);
            requestHandle = AddressDataManager.getInstance().getHttpClient().post(AppConfig.followUserUrl, req, new DesignerFollowResponseCallback(DesignerInfoActivity.this, BaseResponse.class));
        }
    }
}
