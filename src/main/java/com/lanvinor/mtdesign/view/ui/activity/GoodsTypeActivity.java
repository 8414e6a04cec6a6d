package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsType;

import java.util.ArrayList;

import adapter.GoodsTypeAdapter;
import base.BaseActivity;
import manager.DataManager;
import util.DataHolder;

public class GoodsTypeActivity extends BaseActivity {

	private ListView listView;
	ArrayList<GoodsType> typeList;
	GoodsTypeAdapter adapter;
	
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
		typeList = DataManager.getInstance().getGoodsTypeList(getApplicationContext());
		// With exactly one type there is nothing to choose, so its goods id list goes into slot 6
		// and the design screen opens directly.
		if (typeList != null && typeList.size() == 1) {
			GoodsType goodsType = typeList.get(0);
			DataHolder.put(6, goodsType.List);
			openActivity(DesignActivity.class);
			finish();
		}
		
		// This also runs when the list is null or larger than one; the adapter then gets whatever
		// getGoodsTypeList returned.
		adapter = new GoodsTypeAdapter(this, typeList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onMessage(String message, Object data) {
		
	}
}
