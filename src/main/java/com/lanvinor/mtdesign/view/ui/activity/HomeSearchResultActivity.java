/*
 * Shows the designs matching the keywords and tag ids passed in the launching intent, in a grid
 * that can switch between one and two columns. initData reads the extras and starts the first
 * request. Further loads, the column switch, the filter popup and editor actions arrive through
 * listeners built with this activity, and SearchResultHandler receives the reply. pendingRequest
 * lets only one list request run at a time.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IDesigneListReq;
import com.lanvinor.mtdesign.http.model.response.IDesignListRes;
import com.lanvinor.mtdesign.view.widget.FilterPanel;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;
import app.adapter.ProductGridAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import constant.AppConfig;

/**
 * 首页搜索结果界面
 * 
 */
public class HomeSearchResultActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private GridLayoutManager layoutManager;
	ProductGridAdapter adapter;
	RequestHandle pendingRequest;
	BSwipeRefreshLayout refreshLayout;
	ImageView changeViewButton;
	ImageView changeColumnButton;
	EditText searchInput; // 搜索内容输入框
	FilterPanel filterView;
	String keywords;
	String[] tagIds;
	IDesignListRes.DesignJson designData;
	/**
	 * Starts at one column; changeColumnStyle sets it to 1 or 2.
	 */
	int spanCount = 1;
	String sortOrder;
	int currentPage;
	int totalCount;
	boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_result);
        initViews();
        initData();
    }

    @Override
	protected void initViews() {

		initBackButton();
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		this.layoutManager = new GridLayoutManager(this, this.spanCount);
		recyclerView.setLayoutManager(layoutManager);

		searchInput = (EditText) findViewById(R.id.et_search);

		changeViewButton = (ImageView) findViewById(R.id.iv_change_view);
		changeViewButton.setOnClickListener(clickListener);

		changeColumnButton = (ImageView) findViewById(R.id.iv_change_column_style);
		changeColumnButton.setOnClickListener(clickListener);

		refreshLayout = (BSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
		recyclerView.addOnScrollListener(new SearchScrollListener(this));
		searchInput.setOnClickListener(new FilterPopupClickListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	@Override
	protected void initData() {
		// Missing extras leave keywords or tagIds null, and they are sent that way.
		this.keywords = getIntent().getStringExtra("keywords");
		this.tagIds = getIntent().getStringArrayExtra("tagIdList");
		// The request starts before the adapter exists. The client's post returns at once with a
		// handle and delivers the reply later, after this method has set the adapter.
		loadDesigns(true);
		adapter = new ProductGridAdapter(this);
		adapter.setOnItemClickListener(this.clickListener);
		recyclerView.setAdapter(adapter);
	}

    @Override
    protected void handleEvent(String s, Object o) {

    }

	public void updateItem(int position) {
		adapter.setSelectedMode(position);
	}

	/**
	 * 切换列表版式
	 */
	public void changeColumnStyle(int flag) {
		// Flag 0 gives one column and flag 1 gives two. Any other flag still reaches the adapter
		// but keeps the previous spanCount.
		adapter.setColumnCount(flag);
		if (flag == 0) {
			this.spanCount = 1;
		} else if (flag == 1) {
			this.spanCount = 2;
		}
		// A fresh manager is built with the new span count and a span lookup with span-index
		// caching enabled, then swapped into the list.
		layoutManager = new GridLayoutManager(this, this.spanCount);
		final GridLayoutManager.SpanSizeLookup spanSizeLookup = new SearchSpanSizeLookup(this);
		spanSizeLookup.setSpanIndexCacheEnabled(true);
		layoutManager.setSpanSizeLookup(spanSizeLookup);
		recyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * @param tag
	 *            是否显示加载框
	 */
	void loadDesigns(boolean tag) {
		// A running request makes the call a no-op, whether or not the loading dialog was
		// requested.
		if (pendingRequest != null) return;
		if (tag) showDefaultLoading();
		// Passes -1, the current sort order (null until something sets it), the keywords and the
		// tag ids.
		IDesigneListReq body = new IDesigneListReq(-1, sortOrder, keywords, tagIds);
		pendingRequest =
				AddressDataManager.getInstance().getHttpClient()
						.post(AppConfig.designListUrl, body, new SearchResultHandler(this, IDesignListRes.class));
	}

	View.OnClickListener clickListener = new SearchItemClickListener(this);

}
