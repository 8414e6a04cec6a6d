/*
 * Lists goods categories from ConfigManager through a dropdown adapter. When exactly one category
 * exists, the choice is made at once: its goods id list goes into shared slot 6, DesignActivity is
 * launched and this screen finishes.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsType;

import java.util.ArrayList;

import app.adapter.GoodsTypeDropdownAdapter;
import app.data.ConfigManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class GoodsTypeActivity extends BaseActivity {

	private ListView listView;
	ArrayList<GoodsType> typeList;
	GoodsTypeDropdownAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_type_list);
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
		((TextView)findViewById(R.id.tvTopTitle)).setText(R.string.watch);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new GoodsTypeBackClickListener(this));
		
		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new GoodsTypeItemClickListener(this));
	}

	@Override
	protected void initData() {
		typeList = ConfigManager.getInstance().getGoodsTabs(getApplicationContext());
		if (typeList != null && typeList.size() == 1) {
			GoodsType goodsType = typeList.get(0);
			// The slot is filled before the launch, so the next screen can take the id list when
			// it starts.
			ObjectSlots.put(6, goodsType.List);
			launchActivity(DesignActivity.class);
			// finish() does not return from this method, so the adapter below is still created and
			// set.
			finish();
		}
		
		// This also runs when the list is null or larger than one; the adapter then gets whatever
		// getGoodsTabs returned.
		adapter = new GoodsTypeDropdownAdapter(this, typeList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void handleEvent(String message, Object data) {
		
	}
}
