/*
 * Shows a list of goods picked by id. onCreate takes the id list from a shared slot. initViews
 * wires the title, the back button and item clicks. initData then filters the catalog from
 * ConfigManager into goodsList and hands it to a GoodsAdapter. Views are built only when the id
 * list is non-empty.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;

import java.util.ArrayList;

import app.data.ConfigManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class GoodsActivity extends BaseActivity {

	private ListView listView;
	private ArrayList<String> goodsIds;
	ArrayList<Goods> goodsList = new ArrayList<Goods>();
	GoodsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		
		// ObjectSlots slot 6 holds the goods id list; GoodsTypeActivity fills that same slot. A
		// missing, non-list or empty value leaves the screen without ever building views.
		Object obj = ObjectSlots.take(6);
		if (obj != null && obj instanceof ArrayList) {
			goodsIds = (ArrayList)obj;
		}
		if (goodsIds == null || goodsIds.size() == 0) {
			onBackPressed();
		} else {
			initViews();
			initData();
		}
	}

	@Override
	protected void initViews() {
		((TextView)findViewById(R.id.tvTopTitle)).setText(R.string.watch_);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new GoodsBackClickListener(this));
		
		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
	}

	@Override
	protected void initData() {
		// goodsList is filled before the adapter is created, so the first layout already shows the
		// filtered goods.
		loadGoods();
		adapter = new GoodsAdapter(this, goodsList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void handleEvent(String message, Object data) {
		
	}
	
	/**
	 * Keeps the order of goodsIds and takes the first catalog entry that matches each id. Ids with
	 * no match are skipped, and an id repeated in goodsIds is listed twice. Ids [b, a] over a
	 * catalog [a, b, c] give [b, a]. A null catalog leaves goodsList untouched.
	 */
	private void loadGoods() {
		ArrayList<Goods> dataList = ConfigManager.getInstance().getGoods(getApplicationContext());
		if (dataList != null) {
			final int size = goodsIds.size();
			final int count = dataList.size();
			goodsList.clear();
			
			for (int i = 0; i < size; i++) {
				String id = goodsIds.get(i);
				for (int j = 0; j < count; j++) {
					Goods goods = dataList.get(j);
					if (id.equals(goods.GoodsId)) {
						goodsList.add(goods);
						break;
					}
				}
			}
		}
	}
}
