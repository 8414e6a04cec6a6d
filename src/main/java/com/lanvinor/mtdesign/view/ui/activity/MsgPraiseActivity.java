/*
 * Lists praise messages in a RecyclerView with swipe-to-refresh and a scroll listener. initData
 * builds a PraiseAdapter over the praises list and requests the first batch with an empty TimeID.
 * loadPraises posts only while request is null and keeps the handle, so a load that overlaps a
 * pending one is dropped. Each PraiseCallback receives this activity and the TimeID it was asked
 * for. The single clickListener serves the back button and is also passed into the adapter.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IMsgPraiseReq;
import com.lanvinor.mtdesign.http.model.response.IMsgPraiseRes;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

import app.adapter.PraiseAdapter;
import app.ui.BaseActivity;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.decoration.HeightColorDrawable;
import app.decoration.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class MsgPraiseActivity extends BaseActivity {

	private RecyclerView recyclerView;
	TextView emptyView;
	
	BSwipeRefreshLayout refreshLayout;

	PraiseAdapter adapter;
	/**
	 * Handed to PraiseAdapter in initData as the list it displays.
	 */
	ArrayList<IMsgPraiseRes.IPraise> praises = new ArrayList<IMsgPraiseRes.IPraise>();
	RequestHandle request;
	
	boolean hasMore;
	GregorianCalendar calendar;

	/**
	 * This is a field initializer, so it exists before initViews and initData use it.
	 */
	private View.OnClickListener clickListener = new PraiseBackListener(this);

	/**
	 * Static forwarder that calls loadPraises on the given activity with the same arguments.
	 */
	static void access$5600(MsgPraiseActivity activity, String TimeID, boolean showLoadingbar) {
		activity.loadPraises(TimeID, showLoadingbar);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_praise);
		initViews();
		initData();
	}

	@Override
	protected void handleEvent(String action, Object params) {}

	@Override
	protected void initViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.some_praise);

		emptyView = (TextView) findViewById(R.id.empty_data);
		refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new LinearDividerDecoration(new HeightColorDrawable(0)));

		recyclerView.addOnScrollListener(new PraiseScrollListener(this));
		refreshLayout.setOnRefreshListener(new PraiseRefreshListener(this));
	}

	@Override
	protected void initData() {
		adapter = new PraiseAdapter(praises, clickListener);
		
		recyclerView.setAdapter(adapter);
		
		// The first load sends an empty TimeID.
		loadPraises("", true);
	}
	
	void loadPraises(String TimeID, boolean showLoadingbar) {
		if (request == null) {
			if (showLoadingbar)
				showDefaultLoading();
			
			IMsgPraiseReq req = new IMsgPraiseReq(TimeID);
			PraiseCallback callback = new PraiseCallback(this, IMsgPraiseRes.class, TimeID);
			
			// The stored handle blocks further loadPraises calls while it is non-null.
			request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.zanByUserIdUrl, req, callback);
		}
	}
}
