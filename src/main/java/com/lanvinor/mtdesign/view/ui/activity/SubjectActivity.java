/*
 * Shows the designs of one subject in a pull-to-refresh grid. onCreate takes the Subject from
 * ObjectSlots slot 11 and closes the screen if there is none; otherwise it binds views and posts
 * the first page request, guarded by request so only one is in flight. Each onResume refreshes the
 * points badge from UserSession, and the item, refresh, last-item and click listeners all receive
 * this activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.adapter.ProfileDesignAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IMallSubjectReq;
import com.lanvinor.mtdesign.http.model.response.ISubjectRes;
import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.LastItemListView;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PTRefreshGridView;
import constant.AppConfig;

/**
 * 专题页面
 */
public class SubjectActivity extends BaseActivity {
    PTRefreshGridView    gridView;
    ProfileDesignAdapter adapter;
    private TextView     countView, titleView;
    private TextHttpResponseHandler responseHandler = null;
    RequestHandle        request;
    private AsyncHttpClient httpClient;
    String    subjectId;
    /**
     * Page number sent with the first request, starting at 1.
     */
    int                  page    = 1;
    /**
     * Passed to the grid's updateHeader in loadMore.
     */
    boolean              hasMore;
    private ISubjectRes.ISubjectMode.Subject subject;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_view);
        Object object = ObjectSlots.take(11);
        // Only a Subject instance is accepted; anything else leaves subject null and the screen
        // closes.
        if(object != null && object instanceof ISubjectRes.ISubjectMode.Subject){
        	subject = (ISubjectRes.ISubjectMode.Subject) object;
        	subjectId = subject.SubjectId;
        }	
        // When closing, initViews and initData are skipped, so the view fields stay null.
        if (subject == null) onBackPressed();
        else {
            initViews();
            initData();
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.iv_cart).setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        countView = (TextView) findViewById(R.id.tvCount);
        gridView = (PTRefreshGridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new SubjectItemClickListener(this));
        gridView.setOnRefreshListener(new SubjectRefreshListener(this));
        gridView.setOnLastItemVisibleListener(new SubjectLoadMoreListener(this));
        adapter = new ProfileDesignAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        UserSession.getInstance().restoreSession(getApplicationContext());
        titleView.setText(subject.Name);
        // The first request carries subjectId and the current page and shows the default loader.
        loadSubject(new IMallSubjectReq(subjectId, page), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge shows the current points each time the screen comes
        // back.
        initReceiver();
    }

    private void initReceiver() {
        // countView is null when onCreate closed the screen without binding views, and the badge
        // update is then skipped.
        if (countView != null) {
            // Points above 0 show as a number; 0 or below hide the badge.
            if (UserSession.getInstance().getPoints() > 0) {
                countView.setText(String.valueOf(UserSession.getInstance().getPoints()));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }

    void loadSubject(IMallSubjectReq body, boolean showLoading) {
        // A call made while request is set is dropped rather than queued.
        if (request == null) {
            if (showLoading) showDefaultLoading();
            request = AddressDataManager.getInstance().getHttpClient()
                    .post(this, AppConfig.subjectByDesignPageUrl, body, new SubjectDesignCallback(this, IUserDesignRes.class));
        }
    }

    final void loadMore() {
        if (adapter != null) {
            LastItemListView realGridView = (LastItemListView) gridView.getRefreshableView();
            // Hands the grid the hasMore flag, the adapter's current item count and 20 so it can
            // update its header.
            realGridView.updateHeader(hasMore, adapter.getCount(), 20);
        }
    }

    @Override
    public void handleEvent(final String event, final Object params) {
        // The account-exit event closes this screen.
        if (event.equals("global_account_exit")) {
            onBackPressed();
        }
    }

    private View.OnClickListener clickListener = new SubjectClickListener(this);
}
