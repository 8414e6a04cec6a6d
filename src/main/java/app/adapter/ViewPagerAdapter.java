/*
 * Serves a fixed list of ready-made views as pager pages, adding and removing each one in the
 * container as the pager asks.
 */
package app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{

	
	private List<View> views = new ArrayList<View>();
	private List<String> titles = new ArrayList<String>();
	
	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {

		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Each page's key object is its view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView(views.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView(views.get(position));
		return views.get(position);
	}

	
	
	@Override
	public CharSequence getPageTitle(int position) {

		// The title list must hold an entry for every position asked for; the default list is
		// empty.
		return titles.get(position);
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}
}
