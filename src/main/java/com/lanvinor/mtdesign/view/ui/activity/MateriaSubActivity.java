/*
 * Shows one material category as a pull-to-refresh grid. The category object comes from shared
 * slot 13. Its Library list fills the adapter at once, and page 1 for its TypesId is then
 * requested from AppConfig.libraryPageUrl. The add button shows the PhotoPicker selected total out
 * of 20. While the request field is set, no second request is sent.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.IMateria;
import com.lanvinor.mtdesign.http.model.request.IMateriaSubReq;
import com.lanvinor.mtdesign.http.model.response.IMateriaSubRes;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshGridView;

import app.data.AddressDataManager;
import app.data.PhotoPicker;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import constant.AppConfig;

public class MateriaSubActivity extends BaseActivity {

	PullToRefreshGridView gridView;
	private TextView addButton;
	MateriaSubAdapter adapter;
	IMateriaSubReq request;
	int page = 1;
	/**
	 * Starts at 0, so the first pull-to-refresh always reloads page 1.
	 */
	long lastRequestTime;
	IMateria materia;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materia_sub);
		// ObjectSlots slot 13 must hold an IMateria. Otherwise the screen closes without building
		// views.
		Object obj = ObjectSlots.take(13);
		if (obj != null && obj instanceof IMateria) {
			materia = (IMateria)obj;
		}
		if (materia == null) {
			onBackPressed();
		} else {
			initViews();
			initData();
			// Called only on the path that builds views, because it writes into addButton.
			updateCountText();
		}
	}

	@Override
	protected void initViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		TextView titleView = (TextView)findViewById(R.id.tvTopTitle);
		
		addButton = (TextView)findViewById(R.id.tvAdd);
		addButton.setOnClickListener(clickListener);
		
		gridView = (PullToRefreshGridView)findViewById(R.id.gridView);
		gridView.setOnPullEventListener(new MateriaSubPullEventListener(this));
		gridView.setOnItemClickListener(new MateriaSubItemClickListener(this));
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// reload from the first page at most once every ten minutes
				if ((System.currentTimeMillis() - lastRequestTime) >= 600000) {
					page = 1;
					loadMaterials(page, false);
				} else {
					// Inside the ten-minute window only the indicator is closed.
					gridView.onRefreshComplete();
				}
			}
		});
		adapter = new MateriaSubAdapter(this, new MateriaSubItemAction(this));
	}

	@Override
	protected void initData() {
		// The category's own Library items are shown while the first page is being fetched.
		adapter.setData(materia.Library);
		gridView.setAdapter(adapter);
		
		loadMaterials(1, true);
	}
	
	final void updateCountText() {
		int count = PhotoPicker.getInstance().getSelectedTotal();
		// With 3 photos selected, lib_ok is formatted with 3 and 20.
		addButton.setText(getString(R.string.lib_ok, count, 20));
	}
	
	/**
	 * The request is built from curPage and the category's TypesId, and the handler also receives
	 * curPage. The call is ignored while request is already set.
	 */
	private void loadMaterials(int curPage, boolean showProgress) {
		if (request == null) {
			if (showProgress) {
				showLoadingById(R.string.please_wait);
			}
			request = new IMateriaSubReq(curPage, materia.TypesId);
			MateriaSubResponseHandler resHandler = new MateriaSubResponseHandler(this, IMateriaSubRes.class, curPage);
			AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.libraryPageUrl, request, resHandler);
		}
	}
	
	final void onRefreshComplete() {
		gridView.onRefreshComplete();
		if (adapter == null) {
		}
	}

	@Override
	protected void handleEvent(String message, Object data) {
		
	}
	
	private View.OnClickListener clickListener = new MateriaSubClickListener(this);
}
