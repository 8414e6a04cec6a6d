/*
 * Lists the user's comment messages in a RecyclerView with swipe-to-refresh and a scroll listener.
 * initData wraps the comments list in a CommentAdapter and requests the first batch with an empty
 * TimeID. loadComments sends a request only while request is null and stores the returned handle,
 * so a load that overlaps a pending one is dropped. Each CommentCallback is given this activity
 * and the TimeID it asked for. The single clickListener is used both for the back button and
 * inside the adapter.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IMsgCommentReq;
import com.lanvinor.mtdesign.http.model.response.IMsgCommentRes;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

import app.adapter.CommentAdapter;
import app.ui.BaseActivity;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.decoration.HeightColorDrawable;
import app.decoration.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class MsgCommentActivity extends BaseActivity {
	
	private RecyclerView recyclerView;
	TextView emptyView;
	
	BSwipeRefreshLayout refreshLayout;

	CommentAdapter adapter;
	/**
	 * Handed to CommentAdapter in initData as the list it displays.
	 */
	ArrayList<IMsgCommentRes.IComment> comments = new ArrayList<IMsgCommentRes.IComment>();
	RequestHandle request;
	
	boolean hasMore;
	GregorianCalendar calendar;

	/**
	 * This is a field initializer, so it is ready before initViews and initData use it.
	 */
	private View.OnClickListener clickListener = new CommentBackListener(this);

	/**
	 * Static forwarder that calls loadComments on the given activity with the same arguments.
	 */
	static void access$5600(MsgCommentActivity activity, String TimeID, boolean showLoadingbar) {
		activity.loadComments(TimeID, showLoadingbar);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_comment);
		initViews();
		initData();
	}

	@Override
	protected void handleEvent(String action, Object params) {}

	@Override
	protected void initViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.comment);

		emptyView = (TextView) findViewById(R.id.empty_data);
		refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new LinearDividerDecoration(new HeightColorDrawable(0)));

		recyclerView.addOnScrollListener(new MsgCommentScrollListener(this));
		refreshLayout.setOnRefreshListener(new MsgCommentRefreshListener(this));
	}

	@Override
	protected void initData() {
		adapter = new CommentAdapter(comments, clickListener);
		
		recyclerView.setAdapter(adapter);
		
		// The first load sends an empty TimeID.
		loadComments("", true);
	}
	
	void loadComments(String TimeID, boolean showLoadingbar) {
		if (request == null) {
			if (showLoadingbar)
				showDefaultLoading();
			
			IMsgCommentReq req = new IMsgCommentReq(TimeID);
			CommentCallback callback = new CommentCallback(this, IMsgCommentRes.class, TimeID);
			
			// The stored handle blocks further loadComments calls while it is non-null.
			request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.designCommentByUserIdUrl, req, callback);
		}
	}

}
