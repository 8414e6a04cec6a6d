/*
 * Material library screen with a pull-to-refresh list of materials, loaded page by page from
 * AppConfig.materiaUrl. Its add button shows how many photos PhotoPicker has selected, out of 20.
 * initViews sets up the list, the refresh and load-more hooks and the adapter. initData then
 * attaches the adapter and asks for page 1 with a progress dialog. The request field also marks a
 * load in flight, which keeps loadMaterials from sending a second request.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IMateriaReq;
import com.lanvinor.mtdesign.http.model.response.IMateriaRes;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PTRefreshListView;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

import app.data.AddressDataManager;
import app.data.PhotoPicker;
import app.ui.BaseActivity;
import constant.AppConfig;

public class MateriaActivity extends BaseActivity {

	PTRefreshListView refreshListView;
	private TextView addButton;
	PhotoSelection adapter;
	IMateriaReq request;
	int page = 1;
	/**
	 * Starts at 0, so the first pull-to-refresh always passes the ten-minute check.
	 */
	long lastRequestTime;
	/**
	 * Starts false, so load-more does nothing until it is set to true.
	 */
	boolean hasMore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materia);
		initViews();
		initData();
		
		// Runs after initViews because it writes into addButton.
		updateCountText();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		((TextView)findViewById(R.id.tvTopTitle)).setText(R.string.material_library);
		addButton = (TextView)findViewById(R.id.tvAdd);
		addButton.setOnClickListener(clickListener);
		
		// The inner ListView gets a white 15-pixel divider and a transparent selector.
		refreshListView = (PTRefreshListView)findViewById(R.id.listView);
		((ListView)refreshListView.getRefreshableView()).setDivider(new ColorDrawable(0xFFFFFFFF));
		((ListView)refreshListView.getRefreshableView()).setDividerHeight(15);
		((ListView)refreshListView.getRefreshableView()).setSelector(new ColorDrawable(0x0));
		refreshListView.setOnPullEventListener(new MateriaPullEventListener(this));
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// reload from the first page at most once every ten minutes
				if ((System.currentTimeMillis() - lastRequestTime) >= 600000) {
					page = 1;
					loadMaterials(page, false);
				} else {
					// Inside the ten-minute window the refresh indicator is only closed, with no
					// reload.
					refreshListView.onRefreshComplete();
				}
			}
		});
		refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (hasMore && request == null) {
					// The handler receives the next page number and advances page once it has
					// loaded.
					loadMaterials(page + 1, false);
				}
			}
		});
		adapter = new PhotoSelection(this, new MateriaItemAction(this));
	}

	@Override
	protected void initData() {
		refreshListView.setAdapter(adapter);
		
		loadMaterials(1, true);
	}
	
	/**
	 * Formats lib_ok with the selected total and 20. With 3 photos selected, the two arguments are
	 * 3 and 20.
	 */
	final void updateCountText() {
		int count = PhotoPicker.getInstance().getSelectedTotal();
		addButton.setText(getString(R.string.lib_ok, count, 20));
	}
	
	/**
	 * Does nothing while request is set, so at most one request from this method is outstanding.
	 * curPage goes to both the request and its response handler.
	 */
	private void loadMaterials(int curPage, boolean showProgress) {
		if (request == null) {
			if (showProgress) {
				showLoadingById(R.string.please_wait);
			}
			request = new IMateriaReq(curPage);
			MateriaResponseHandler resHandler = new MateriaResponseHandler(this, IMateriaRes.class, curPage);
			AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.materiaUrl, request, resHandler);
		}
	}
	
	final void onRefreshComplete() {
		refreshListView.onRefreshComplete();
		if (adapter != null) {
			refreshListView.updateFooter(hasMore, adapter.getData().size(), 5);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 13 returning 999 repeats a tap on the add button. Any other result from request
		// 13 only refreshes the list rows and the count text.
		if (requestCode == 13 && resultCode == 999) {
			addButton.performClick();
		} else if (requestCode == 13) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			updateCountText();
		}
	}

	@Override
	protected void handleEvent(String message, Object data) {
		
	}
	
	private View.OnClickListener clickListener = new MateriaClickListener(this);
}
