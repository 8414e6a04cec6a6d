// Stand-in for the AndroidSwipeLayout library 1.1.x (com.daimajia.swipe.adapters.BaseSwipeAdapter),
// which cannot be had. A list adapter whose rows hold a SwipeLayout (id from getSwipeLayoutResourceId):
// getView builds a row with generateView when there is none to reuse, then binds it with fillValues;
// setMode/openItem/closeItem control which rows are swiped open (SwipeItemMangerImpl).
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;

import java.util.Set;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	protected final SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = generateView(position, parent);
		}
		mItemManger.bind(view, position);
		fillValues(position, view);
		return view;
	}

	public SwipeItemMangerImpl.Mode getMode() {
		return mItemManger.getMode();
	}

	public void setMode(SwipeItemMangerImpl.Mode mode) {
		mItemManger.setMode(mode);
	}

	public void openItem(int position) {
		mItemManger.openItem(position);
	}

	public void closeItem(int position) {
		mItemManger.closeItem(position);
	}

	public Set<Integer> getOpenItems() {
		return mItemManger.getOpenItems();
	}
}
