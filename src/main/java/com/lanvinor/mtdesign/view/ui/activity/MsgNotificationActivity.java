/*
 * Lists notification messages in a RecyclerView with swipe-to-refresh and a scroll listener.
 * initData builds a NotificationAdapter over the notifications list, gives it an item listener,
 * and requests the first batch with an empty TimeID. loadNotifications posts only while request is
 * null and keeps the handle, so overlapping loads are skipped. Each NotificationCallback receives
 * this activity and the TimeID that was asked for. The refresh, scroll and item listeners are all
 * constructed with this activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IMsgNotificationReq;
import com.lanvinor.mtdesign.http.model.response.IMsgNotificationRes;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

import app.adapter.NotificationAdapter;
import app.ui.BaseActivity;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.decoration.HeightColorDrawable;
import app.decoration.LinearDividerDecoration;

import java.util.ArrayList;

public class MsgNotificationActivity extends BaseActivity {
	
	private RecyclerView recyclerView;
	TextView emptyView;
	
	BSwipeRefreshLayout refreshLayout;

	NotificationAdapter adapter;
	/**
	 * Handed to NotificationAdapter in initData as the list it displays.
	 */
	ArrayList<IMsgNotificationRes.INotification> notifications = new ArrayList<IMsgNotificationRes.INotification>();
	RequestHandle request;
	
	boolean hasMore;

	/**
	 * Static forwarder that calls loadNotifications on the given activity with the same arguments.
	 */
	static void access$4800(MsgNotificationActivity activity, String TimeID, boolean showLoadingbar) {
		activity.loadNotifications(TimeID, showLoadingbar);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_notification);
		initViews();
		initData();
	}

	@Override
	protected void handleEvent(String action, Object params) {}

	@Override
	protected void initViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new NotificationBackListener(this));
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.inform);

		emptyView = (TextView) findViewById(R.id.empty_data);
		refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new LinearDividerDecoration(new HeightColorDrawable(0)));

		recyclerView.addOnScrollListener(new NotificationScrollListener(this));
		refreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));
	}

	@Override
	protected void initData() {
		adapter = new NotificationAdapter(notifications);
		// The item listener is set before the adapter is attached to the RecyclerView.
		adapter.setItemListener(new NotificationItemListener(this));
		
		recyclerView.setAdapter(adapter);
		
		// The first load sends an empty TimeID.
		loadNotifications("", true);
	}
	
	void loadNotifications(String TimeID, boolean showLoadingbar) {
		if (request == null) {
			if (showLoadingbar)
				showDefaultLoading();
			
			IMsgNotificationReq req = new IMsgNotificationReq(TimeID);
			NotificationCallback callback = new NotificationCallback(this, IMsgNotificationRes.class, TimeID);
			
			// The stored handle blocks further loadNotifications calls while it is non-null.
			request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.noticeMessageUrl, req, callback);
		}
	}

}
