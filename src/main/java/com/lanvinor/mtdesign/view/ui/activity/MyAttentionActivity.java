/*
 * Shows a user's follow list in a RecyclerView and lets an entry be followed or unfollowed.
 * initData takes the user id from the "USER_ID" extra and falls back to the session user when that
 * extra is null or empty, then loads the list. loadAttention and followUser share the single
 * request field, so while either request is pending, calls to both do nothing. Each list request
 * asks for 20 entries and passes userIdFilter along. The follow callback is given the action type
 * and the adapter position.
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
import app.ui.BaseActivity;
import constant.AppConfig;
import app.data.AddressDataManager;

/**
 * 我的关注activity
 */
public class MyAttentionActivity extends BaseActivity {

	/**
	 * followUser sends true for TYPE_FOLLOW and false for any other value, TYPE_UNFOLLOW included.
	 */
	public static final int TYPE_FOLLOW = 1;
	public static final int TYPE_UNFOLLOW = 0;

	private RecyclerView recyclerView;
	TextView emptyView;
	
	BSwipeRefreshLayout refreshLayout;
	
	AttentionAdapter adapter;
	
	boolean hasMore;
	RequestHandle request;
	/**
	 * Starts null and is sent with every follow-list request.
	 */
	String userIdFilter;
	private String userId;

	/**
	 * Static forwarder that calls followUser on the given activity with the same arguments.
	 */
	static void access$6400(MyAttentionActivity activity, int type, int position) {
		activity.followUser(type, position);
	}

	/**
	 * Static forwarder that calls loadAttention on the given activity with the same arguments.
	 */
	static void access$6500(MyAttentionActivity activity, boolean showLoadingbar) {
		activity.loadAttention(showLoadingbar);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attention);
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
		initBackButton();
		setTopTitle(R.string.my_attention);
		refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		emptyView = (TextView) findViewById(R.id.empty_data);
		
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		refreshLayout.setOnRefreshListener(new AttentionRefreshListener(this));
		recyclerView.addOnScrollListener(new AttentionScrollListener(this));
		
		adapter = new AttentionAdapter(this);
		// itemListener is declared lower down but assigned at construction, before onCreate, so it
		// is non-null here.
		adapter.setOnItemClickListener(itemListener);

		recyclerView.setAdapter(adapter);
	}

	private View.OnClickListener itemListener = new AttentionItemListener(this);

	@Override
	protected void initData() {
		userId = getIntent().getStringExtra("USER_ID");
		
		// For example, a missing extra or "" falls back to the logged-in user's id.
		if (TextUtils.isEmpty(userId))
			userId = UserSession.getInstance().getUserId();
		
		loadAttention(true);
	}
	
	void loadAttention(boolean showLoadingbar) {
		if (request == null) {
			if (showLoadingbar)
				showDefaultLoading();
			
			IMyAttentionReq req = new IMyAttentionReq(userId, userIdFilter, 20);
			AttentionCallback callback = new AttentionCallback(this, IMyAttentionRes.class);
			
			request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.getUserFollowUrl, req, callback);
		}
	}

	@Override
	protected void handleEvent(String action, Object params) {}

	void followUser(int type, int position) {
		if (request == null) {
			showDefaultLoading();
			
			// position must be a valid adapter index, because the followed user's id is read from
			// that item. A type of 0, or any value other than 1, sends an unfollow.
			IFoucusOnReq req = type == TYPE_FOLLOW ? new IFoucusOnReq(adapter.getItem(position).getFollowUserId(), true) :
					new IFoucusOnReq(adapter.getItem(position).getFollowUserId(), false);
			// The callback gets the type and position, so the response can be applied to the same
			// row.
			MyAttentionFollowCallback callback = new MyAttentionFollowCallback(this, BaseResponse.class, type, position);
			
			request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.followUserUrl, req, callback);
		}
	}
}
