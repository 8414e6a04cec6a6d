/*
 * Builds a mall screen with two feeds: a pull-to-refresh grid of hot-sale designs and a
 * pull-to-refresh list of subjects, with dropdowns for goods type and sort order. onCreate runs
 * initViews before initData, because initData attaches adapters to the dropdown list views that
 * initViews looks up. Each loader is guarded by a field (hotSaleRequest, subjectHandler) and sends
 * a new request only while that field is null. The response handlers and listeners receive this
 * activity. updateGridFooter and updateListFooter rebuild footer state from the hasMore flags and
 * the adapter counts, with 20 passed as the page size.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsType;
import com.lanvinor.mtdesign.http.model.request.IMallHotSaleReq;
import com.lanvinor.mtdesign.http.model.request.IMallSpecialReq;
import com.lanvinor.mtdesign.http.model.response.ISubjectRes;
import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.LastItemListView;
import com.lanvinor.mtdesign.view.widget.design.MyDropDownList;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PTRefreshGridView;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PTRefreshListView;

import app.adapter.GoodsTypeDropdownAdapter;
import app.adapter.ProfileDesignAdapter;
import app.adapter.StringDropdownAdapter;
import app.adapter.SubjectAdapter;
import app.ui.BaseActivity;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.data.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseActivity {

	PTRefreshListView listView;
	PTRefreshGridView gridView;
	/**
	 * Read by updateGridFooter and updateListFooter to decide the footer state. Both start false.
	 */
	boolean gridHasMore, listHasMore;
	/**
	 * Page number sent with the first hot-sale request in initData. It starts at 1.
	 */
	int page = 1;
	
	LinearLayout hotSaleLayout;
	ProfileDesignAdapter gridAdapter;
	SubjectAdapter subjectAdapter;

	private ArrayList<GoodsType> loadedTypes;
	private String[] sortNames;

	View tabLine1, tabLine2;
	TextView tab1Text, tab2Text;
	
	MyDropDownList typeDropDown, orderDropDown;
	GoodsTypeDropdownAdapter typeAdapter;
	StringDropdownAdapter orderAdapter;
	int[]dropDownIcons = new int[] {-1, 1, 2, 3};
	
	List<String> orderItems = new ArrayList<String>();
	ArrayList<ISubjectRes.ISubjectMode.Subject> subjects = new ArrayList<ISubjectRes.ISubjectMode.Subject>();
	ArrayList<GoodsType> goodsTypes = new ArrayList<GoodsType>();

	/**
	 * The start value -1 matches the TabsId of the "all designs" entry that initData puts first in
	 * goodsTypes.
	 */
	int typeId = -1;
	/**
	 * The start value -1 is sent with the first hot-sale request.
	 */
	int orderType = -1;

	/**
	 * Serves as the in-flight guard for loadSpecialPage: once it is set, later calls do nothing
	 * until it is reset to null.
	 */
	TextHttpResponseHandler subjectHandler = null;
	/**
	 * Created on the first loadSpecialPage call and reused after that.
	 */
	private AsyncHttpClient client;
	
	int subPage = 1;

	/**
	 * Static forwarder that calls loadSpecialPage on the given activity with the same arguments.
	 */
	static void access$6600(MallActivity activity, int page, boolean showLoading) {
		activity.loadSpecialPage(page, showLoading);
	}

	/**
	 * Static forwarder that calls loadHotSale on the given activity with the same arguments.
	 */
	static void access$6700(MallActivity activity, IMallHotSaleReq req, boolean showLoadingbar) {
		activity.loadHotSale(req, showLoadingbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_view);
		initViews();
		initData();
	}

	@Override
	public void handleEvent(String action, Object params) {
		// Leaves the screen by the back-key path when the account-exit event arrives. action must
		// be non-null, because equals is called on it.
		if (action.equals("global_account_exit")) {
			onBackPressed();
		}
	}

	@Override
	protected void initViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.iv_cart).setOnClickListener(clickListener);

		tab1Text = (TextView) findViewById(R.id.tv_3);
		tab2Text = (TextView) findViewById(R.id.tv_4);
		tabLine1 = findViewById(R.id.tv_3_line);
		// The first tab starts active: its underline is shown here, the second is hidden below,
		// and tab1Text is marked selected.
		tabLine1.setVisibility(View.VISIBLE);

		tabLine2 = findViewById(R.id.tv_4_line);
		tabLine2.setVisibility(View.GONE);

		tab1Text.setOnClickListener(clickListener);
		tab2Text.setOnClickListener(clickListener);
		
		tab1Text.setSelected(true);
		
		hotSaleLayout = (LinearLayout) findViewById(R.id.ll_hotsale);
		
		typeDropDown = (MyDropDownList)findViewById(R.id.dropdown1);
		// init(this) is called before the other dropdown setters so the control is set up first.
		typeDropDown.init(this);
		typeDropDown.setAlpha(0.7f);
		
		// 分类的下拉列表
		typeDropDown.getTextView().setText(R.string.all_design);
		typeDropDown.setArrowResources(R.drawable.mall_drop_down, R.drawable.mall_drop_up);
		typeDropDown.setOnItemClickListener(new MallGoodsTypeSelectListener(this));
		
		orderDropDown = (MyDropDownList)findViewById(R.id.dropdown2);
		orderDropDown.init(this);
		orderDropDown.setAlpha(0.7f);
		
		orderDropDown.getTextView().setText(R.string.default_order);
		orderDropDown.setArrowResources(R.drawable.mall_drop_down, R.drawable.mall_drop_up);		
		// 排序的下拉列表
		orderDropDown.setOnItemClickListener(new MallTypeSelectListener(this));

		// onResume reads this view in updateCartCount. onResume always follows onCreate, so the
		// view is already assigned by then.
		cartCount = (TextView) findViewById(R.id.tvCount);
			
		gridView = (PTRefreshGridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new MallItemClickListener(this));
		gridView.setOnRefreshListener(new MallRefreshListener(this));
		gridView.setOnLastItemVisibleListener(new MallLoadMoreListener(this));

		gridAdapter = new ProfileDesignAdapter(this);
		gridView.setAdapter(gridAdapter);
		
		listView = (PTRefreshListView) findViewById(R.id.listView);
		((ListView) listView.getRefreshableView()).setDivider(new ColorDrawable(Color.WHITE));
        ((ListView) listView.getRefreshableView()).setDividerHeight(10);
		listView.setOnRefreshListener(new MallPullRefreshListener(this));
		listView.setOnLastItemVisibleListener(new MallMoreListener(this));
		listView.setOnItemClickListener(new MallSubjectClickListener(this));
		
		subjectAdapter = new SubjectAdapter(this, subjects);
		listView.setAdapter(subjectAdapter);
	}

	@Override
	protected void initData() {
		// The three sort labels, which initData appends after the default-order entry in
		// orderItems.
		sortNames = new String[] {
				getResources().getString(R.string.time_sequence),
				getResources().getString(R.string.priced_low_to_high),
				getResources().getString(R.string.priced_high_to_low)};
		
		// Restores the saved session before the first request is built.
		UserSession.getInstance().restoreSession(getApplicationContext());
		
		// 平台热销
		IMallHotSaleReq hotSaleReq = new IMallHotSaleReq(typeId , orderType, page);
		loadHotSale(hotSaleReq, true);

		// getGoodsTabs must return non-null, because size() is called on the result.
		loadedTypes = ConfigManager.getInstance().getGoodsTabs(getApplicationContext());
		
		// A synthetic first entry with TabsId -1 stands for all goods types, ahead of the loaded
		// ones.
		GoodsType firstType = new GoodsType();
		firstType.Name = getResources().getString(R.string.all_design);
		firstType.TabsId = -1;
		goodsTypes.add(firstType);
		
		// The type adapter is attached only when tabs were loaded. With none, the type dropdown
		// list gets no adapter.
		if(loadedTypes.size() > 0) {
			goodsTypes.addAll(loadedTypes);
			
			typeAdapter = new GoodsTypeDropdownAdapter(this, goodsTypes);
			typeDropDown.getListView().setAdapter(typeAdapter);
		}

		// 排序方式
		orderItems.add(getResources().getString(R.string.default_order));
		
		// orderItems ends with 4 entries: index 0 is the default order, and indexes 1 to 3 are
		// sortNames[0] to sortNames[2].
		for (int i = 0; i < sortNames.length; i++) {
			orderItems.add(sortNames[i]);
		}
		
		orderAdapter = new StringDropdownAdapter(this, orderItems);
		orderDropDown.getListView().setAdapter(orderAdapter);
		
	}

	private TextView cartCount;
	RequestHandle hotSaleRequest;
	
	void loadSpecialPage(int page, boolean showLoading) {
		if (subjectHandler == null) {
			if (client == null)
				client = new AsyncHttpClient();
			
			// The handler is given the requested page, so the response can be matched to it.
			subjectHandler = new MallSubjectHandler(this, page);
			
			if (showLoading)
				showDefaultLoading();

			IMallSpecialReq req = new IMallSpecialReq(page);
			// The request is tied to this activity as its Context.
			client.post(this, AppConfig.goodsSubjectPageUrl, req, subjectHandler);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
    	updateCartCount();
	}
	
	/**
	 * 更新购物车数量
	 */
	private void updateCartCount() {
		// getPoints supplies the badge number. For example, 3 shows "3", while 0 or a negative
		// value hides the badge.
		int count = UserSession.getInstance().getPoints();
		
		cartCount.setText(Integer.toString(count));
		
		if (count > 0)
			cartCount.setVisibility(View.VISIBLE);
		else
			cartCount.setVisibility(View.GONE);
	}

	/**
	 * This is a field initializer, so it runs while the activity is constructed, before onCreate.
	 * initViews therefore sees a non-null listener.
	 */
	private View.OnClickListener clickListener = new MallClickListener(this);

	void loadHotSale(IMallHotSaleReq req, boolean showLoadingbar) {
		if (hotSaleRequest == null) {
			if (showLoadingbar)
				showDefaultLoading();
			
			MallHotSaleHandler hotSaleHandler = new MallHotSaleHandler(this, IUserDesignRes.class);
			// Keeps the handle so that further loadHotSale calls are skipped while it is non-null.
			hotSaleRequest = AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.designUrl, req, hotSaleHandler);
		}
	}
	
	final void updateGridFooter() {
		if (gridAdapter != null) {
			// The grid's refreshable view must be a LastItemListView, or this cast throws.
			LastItemListView lv = (LastItemListView) gridView.getRefreshableView();
			lv.updateHeader(gridHasMore, gridAdapter.getCount(), 20);		
		}
	}
	
	final void updateListFooter() {
		// The refresh indicator is always stopped, even when there is no adapter yet.
		listView.completeRefresh();

		if (subjectAdapter != null) {
			listView.updateFooter(listHasMore, subjectAdapter.getCount(), 20);		
		}
	}
	
}
